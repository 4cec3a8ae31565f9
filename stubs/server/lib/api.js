// Stand-in back end: the HTTP API of both stacks. The route table (data/routes.json) maps a path
// to an operation on a collection of the data folder; a few account operations are code below.
'use strict';
const crypto = require('crypto');
const { checkSignature } = require('./crypto');
const { flightDetail, flightProcess, processNodes, associatedFlights, cargoInfo } = require('./flight_detail');

// Params the app adds to every call; they are never stored as item fields.
const NOISE = new Set(['key', 'device', 'device_token', 'device_info', 'unique_id', 'version', 'v', 'device_id',
  'appid', 'sysv', 'request_time', 'from_client', 'ratio']);

function normPath(p, prefixes) {
  p = decodeURIComponent(p).trim().replace(/\/{2,}/g, '/').replace(/^\/+|\/+$/g, '').trim();
  for (const pre of prefixes || []) {
    const x = pre.replace(/^\/+|\/+$/g, '');
    if (x && (p === x || p.startsWith(x + '/'))) return p.slice(x.length).replace(/^\/+/, '');
  }
  return p;
}

function ok(data, msg) {
  return { code: 0, msg: msg || 'ok', data: data === undefined ? null : data };
}

function fail(code, msg, data) {
  return { code, msg, data: data === undefined ? null : data };
}

class Api {
  constructor(store, envelope, log) {
    this.store = store;
    this.envelope = envelope;
    this.log = log;
    this.tokens = {};     // IM tokens: token -> uid
    this.sts = {};        // STS access key id -> {uid, expiration}
    this.custom = {
      login: this.login, select: this.selectAirport, logout: this.logout, im_token: this.imToken,
      user_info: this.userInfo, sts: this.stsToken, change_psw: this.changePsw,
      verify_code_send: this.sendCode, verify_code_verify: this.verifyCode,
      adsb_token: this.adsbToken, adsb_token_raw: this.adsbToken, sign_count: this.signCount, sign_days: this.signDays,
      rank: this.rank, duty_book: this.dutyBook,
      system_airports: this.systemAirports, info_confirm: this.infoConfirm,
      notice_settings: this.noticeSettings, latest: this.latest, suipai_posts: this.suiPaiPosts, suipai_notice: this.suiPaiNotice, suipai_like: this.suiPaiLike,
      suipai_image: this.suiPaiImage,
      flight_detail: function (ctx) { return flightDetail(this, ctx); },
      flight_process: function (ctx) { return flightProcess(this, ctx); },
      process_nodes: function () { return processNodes(this); },
      associated_flights: function (ctx) { return associatedFlights(this, ctx); },
      cargo_info: function (ctx) { return cargoInfo(this, ctx); },
    };
    Object.assign(this.custom, require('./flight_extra').ops);
    Object.assign(this.custom, require('./deicing').ops);
    Object.assign(this.custom, require('./warnings').ops);
    Object.assign(this.custom, require('./shuttle').ops);
    Object.assign(this.custom, require('./travel').ops);
    Object.assign(this.custom, require('./statistics').ops);
    Object.assign(this.custom, require('./analysis').ops);
    Object.assign(this.custom, require('./ebs_bill').ops);
    Object.assign(this.custom, require('./flight_group').ops);
    this.adsbTokens = new Set();
    this.files = {};      // uploaded files served under /files (server.js shares its table)
    this.codes = Object.assign({ bad_sign: 105, no_user: 101, wrong_password: 102, must_change_password: -4,
      not_found: 404, bad_code: 103 }, store.config.codes || {});
    this.smsCodes = {};
  }

  // Entry from the HTTP server. Returns {status, body} with body a JS object.
  handle(method, pathname, params, isForm, base) {
    const cfg = this.store.config;
    const p = normPath(pathname, cfg.path_prefixes);
    let route = this.store.routes[p];
    if (!route) return { status: 404, body: fail(this.codes.not_found, '404 no route ' + p) };
    // One path, several answers: `switch` names, per request param, the route entry used when
    // that param is given (e.g. {"detail": "path#detail"}).
    // A key "param=value" names the entry used when that param has that value.
    for (const [cond, key] of Object.entries(route.switch || {})) {
      const [param, want] = cond.split('=');
      if (params[param] != null && params[param] !== '' && (want === undefined || String(params[param]) === want)
        && this.store.routes[key]) {
        route = this.store.routes[key];
        break;
      }
    }
    if (route.method && route.method !== method && method !== 'HEAD') {
      return { status: 405, body: fail(this.codes.not_found, 'method ' + method + ' not allowed') };
    }
    const ctx = { params, base, route, path: p, user: null };
    if (route.public && params.uid != null) ctx.user = this.store.userByUid(params.uid) || null;
    let body;
    if (!route.public) {
      const claimed = params.uid != null ? this.store.userByUid(params.uid) : null;
      const secrets = (cfg.sign_secrets || []).concat(cfg.form_secret ? [cfg.form_secret] : [],
        claimed ? [claimed.api_public_key] : this.store.users.map(u => u.api_public_key));
      const secret = checkSignature(params, secrets, cfg.unsigned_groups, route.signed);
      const owner = this.store.users.find(u => u.api_public_key === secret);
      if (!secret || (owner && params.uid != null && String(owner.uid) !== String(params.uid))) {
        body = fail(this.codes.bad_sign, 'bad signature');
      } else {
        ctx.user = owner || (params.uid != null ? this.store.userByUid(params.uid) : null);
        if (route.need_user && !ctx.user) body = fail(this.codes.bad_sign, 'not logged in');
      }
    }
    if (!body) {
      try {
        body = route.op in this.custom ? this.custom[route.op].call(this, ctx) : this.generic(ctx);
      } catch (e) {
        this.log('route ' + p + ' failed: ' + e.stack);
        body = fail(500, 'server error: ' + e.message);
      }
    }
    body = JSON.parse(JSON.stringify(body).replace(/\$base/g, base));
    const encrypt = route.envelope ? route.envelope === 'encrypted' : isForm;
    return { status: 200, body: encrypt ? this.envelope.encrypt(body) : body };
  }

  // ----- values and matching ---------------------------------------------------------------
  value(expr, ctx, extra) {
    if (typeof expr !== 'string' || expr[0] !== '$') return expr;
    const [head, rest] = [expr.split('.')[0], expr.split('.').slice(1).join('.')];
    switch (head) {
      case '$now': return Date.now();
      case '$now_s': return Math.floor(Date.now() / 1000);
      case '$date': return new Date(Date.now() + 8 * 3600e3).toISOString().replace('T', ' ').slice(0, 19);
      case '$uid': return ctx.user ? ctx.user.uid : ctx.params.uid;
      case '$airport': return ctx.user && ctx.user.airports && ctx.user.airports[0] ? ctx.user.airport || ctx.user.airports[0].airport_iata : undefined;
      case '$id': return extra && extra.id;
      case '$new_id': return String(this.store.nextId());
      case '$param': return ctx.params[rest];
      case '$user': return ctx.user ? ctx.user[rest] : undefined;
      default: return expr;
    }
  }

  matches(item, filters, ctx) {
    for (const [param, spec0] of Object.entries(filters || {})) {
      if (param[0] === '$') continue;  // options inside a case ($sort), not filters
      const spec = typeof spec0 === 'string' ? { field: spec0 } : spec0;
      let want = spec.value !== undefined ? this.value(spec.value, ctx) : ctx.params[param];
      // "unset": the value that the app sends for no choice (e.g. 0 for no day picked)
      if (want === undefined || want === null || want === '' || (spec.unset !== undefined && String(want) === spec.unset)) {
        if (spec.required) return false;
        continue;
      }
      // "when": "p=v": the filter applies only when param p is v (e.g. a toggle that limits the list to the user's own)
      if (spec.when && String(ctx.params[spec.when.split('=')[0]]) !== spec.when.split('=')[1]) continue;
      if (spec.lookup) {
        // "lookup": when the request's param is as lookup.when says ("p=v"), the value names the item of lookup.collection
        // (by its field lookup.match, default id) whose field lookup.field is compared (e.g. a corridor limit's point)
        const l = spec.lookup;
        const [p, v] = String(l.when || '').split('=');
        if (l.when && String(ctx.params[p]) !== v) continue;
        const by = this.store.coll(l.collection).find(x => String(x[l.match || 'id']) === String(want));
        if (!by) return false;
        want = by[l.field];
      }
      // "only": the filter applies to the items that match these fixed filters; the others pass (e.g. the delay
      // choices, which narrow only the delayed flights)
      if (spec.only && !this.matches(item, spec.only, ctx)) continue;
      const fields = [].concat(spec.field || param);
      const mode = spec.mode || 'eq';
      // "alias": a value sent stands for a comma list of the field's values (e.g. -1, a normal flight's statuses)
      if (spec.alias) want = String(want).split(',').map(v => (spec.alias[v] !== undefined ? spec.alias[v] : v)).join(',');
      let hit = FLIGHT_MODES[mode] ? FLIGHT_MODES[mode](item, want, ctx.params) : fields.some(f => {
        let have = f.split('.').reduce((o, k) => (o == null ? o : o[k]), item);
        // "last": {collection, match, by, field}: the entry of that collection whose match is the item's field and
        // whose by is highest gives its field, which is compared (e.g. the node a flight's process stands at)
        if (spec.last) {
          const l = spec.last;
          have = (this.store.coll(l.collection).filter(x => String(x[l.match]) === String(have))
            .sort((a, b) => Number(a[l.by]) - Number(b[l.by])).pop() || {})[l.field];
        }
        if (have === undefined || have === null) return false;
        switch (mode) {
          case 'like': return String(have).toLowerCase().includes(String(want).toLowerCase());
          case 'in': return String(want).split(',').includes(String(have));
          case 'ge': return String(have) >= String(want);
          case 'le': return String(have) <= String(want);
          case 'gt': return Number(have) > Number(want);
          case 'prefix': return String(have).startsWith(String(want));
          case 'day': return String(have) === chinaDay(want);
          // a time in seconds within spec.days China days (default 0: the same day) either side of the day of the time sent
          case 'days': return Math.abs(Date.parse(chinaDay(have)) - Date.parse(chinaDay(want))) <= (spec.days || 0) * 86400e3;
          case 'ne': return String(have) !== String(want);
          // an array holding an element with all the given values
          case 'some': return [].concat(have).some(e => Object.entries(want).every(([k, v]) => String(e[k]) === String(v)));
          default: return Array.isArray(have) ? have.map(String).includes(String(want)) : String(have) === String(want);
        }
      });
      // "not": "p=v": when param p is v, the filter keeps the items that it misses (an airline list to exclude)
      if (spec.not && String(ctx.params[spec.not.split('=')[0]]) === spec.not.split('=')[1]) hit = !hit;
      // "or": the item passes as well when the filter that it names, given too, finds it (a stand listed, or a stand of a
      // type listed)
      const other = spec.or && filters[spec.or];
      if (!hit && !(other && this.matches(item, { [spec.or]: Object.assign({}, typeof other === 'string' ? { field: other }
        : other, { or: undefined, required: true }) }, ctx))) return false;
    }
    return true;
  }

  selectItems(ctx) {
    const r = ctx.route;
    if (r.saved && !ctx.savedApplied) {
      // "saved": the collection where the user's settings are stored (e.g. the flight list settings): its values stand
      // in for the filter params the request leaves out
      const mine = this.store.coll(r.saved).find(x => String(x.uid) === String(this.value('$uid', ctx))) || {};
      const params = Object.assign({}, ctx.params);
      const keys = Object.keys(r.filters || {}).concat(Object.values(r.filters || {}).map(f => f.not && f.not.split('=')[0]));
      for (const k of keys) if (k && (params[k] == null || params[k] === '') && mine[k] != null) params[k] = mine[k];
      ctx = Object.assign({}, ctx, { params, savedApplied: true });
    }
    let items = this.store.coll(r.collection).filter(it => this.matches(it, r.filters, ctx)
      && this.matches(it, r.where, ctx));
    if (r.user_scope) {
      const uid = this.value('$uid', ctx);
      items = items.filter(it => String(it[r.user_scope]) === String(uid));
    }
    if (r.join) {
      // keep items whose join.field value is listed in the user's entries of join.collection
      const uid = String(this.value('$uid', ctx));
      const keys = new Set(this.store.coll(r.join.collection).filter(x => String(x[r.join.user_field || 'uid']) === uid)
        .map(x => String(x[r.join.field])));
      items = items.filter(it => keys.has(String(it[r.join.field])));
    }
    // cases: one request param picks a named set of fixed filters (e.g. the flight list's tab)
    if (r.cases && !ctx.allCases) {
      const chosen = r.cases.values[ctx.params[r.cases.param]];
      if (chosen) items = items.filter(it => this.matches(it, chosen, ctx));
    }
    return items;
  }

  // For the wrap value "$cases": how many items each case of the route's cases would give.
  caseCounts(ctx) {
    const all = this.selectItems(Object.assign({}, ctx, { allCases: true }));
    const out = {};
    for (const [name, where] of Object.entries(ctx.route.cases.values)) {
      out[name] = all.filter(it => this.matches(it, where, ctx)).length;
    }
    return out;
  }

  // ----- generic operations ----------------------------------------------------------------
  generic(ctx) {
    const r = ctx.route;
    const P = ctx.params;
    switch (r.op) {
      case 'list': {
        let items = this.selectItems(ctx);
        // a case may bring its own order: {"$sort": {"field": f, "desc": false}}
        // or the request names it: "sort_param" holds "<field>_asc" or "<field>_desc" (the flight list's sort)
        const named = r.sort_param && /^(\w+)_(asc|desc)$/.exec(P[r.sort_param] || '');
        const sort = (named && { field: named[1], desc: named[2] === 'desc' })
          || (r.cases && (r.cases.values[P[r.cases.param]] || {}).$sort) || r.sort;
        const sortField = (r.order_params && P.order_field) || (sort && sort.field);
        if (sortField) {
          const desc = (r.order_params && P.order_type) ? /desc/i.test(P.order_type) : !!(sort && sort.desc);
          items = items.slice().sort((a, b) => {
            const x = a[sortField], y = b[sortField];
            const c = (typeof x === 'number' && typeof y === 'number') ? x - y : String(x).localeCompare(String(y));
            return desc ? -c : c;
          });
        }
        // "reverse": "p=v": when param p is v the order is turned round (e.g. the documents' sort button)
        if (r.reverse && String(P[r.reverse.split('=')[0]]) === r.reverse.split('=')[1]) items = items.slice().reverse();
        const total = items.length;
        // a cursor of 0 names no item: the first page (e.g. the travel lists' oid)
        const cursor = r.cursor && String(P[r.cursor.param] || '').split('|')[0].replace(/^0$/, '');
        if (r.paged !== false) {
          const page = Math.max(1, (parseInt(P[r.page_param || 'page'], 10) || (r.page_base === 0 ? 0 : 1)) + (r.page_base === 0 ? 1 : 0));
          const sizeRaw = [r.size_param, 'page_size', 'pagesize', 'pageSize', 'size', 'limit', 'rows']
            .map(k => k && P[k]).find(v => v);
          const size = parseInt(sizeRaw, 10) || r.size || 20;
          // "cursor": the page after the item named by that param (its first '|' field), or with the param
          // cursor.back set to 1 the page before it (e.g. the flight list's load-more and pull-down)
          const at = cursor ? items.findIndex(it => String(it[r.cursor.field || 'id']) === cursor) : -1;
          if (cursor && String(P[r.cursor.back]) === '1') items = at < 0 ? [] : items.slice(Math.max(0, at - size), at);
          else if (cursor) items = at < 0 ? [] : items.slice(at + 1, at + 1 + size);
          else items = items.slice((page - 1) * size, page * size);
        }
        // "attention": each flight says whether the user follows it and its flight number
        if (r.attention) {
          const uid = String(this.value('$uid', ctx));
          const has = (coll, f, it) => this.store.coll(coll).some(a => String(a.uid) === uid && String(a[f]) === String(it[f]));
          items = items.map(it => Object.assign({}, it, { is_attention_fid: has('flight_attention', 'fid', it) ? 1 : 0,
            is_attention_fnum: has('fnum_attention', 'fnum', it) ? 1 : 0 }));
        }
        // "nest": each item gets, under nest.as, the items of nest.collection whose nest.field is the item's id
        // (nest.key), or their number with nest.count (e.g. a directory's files)
        if (r.nest) {
          const n = r.nest;
          items = items.map(it => {
            const inner = this.store.coll(n.collection).filter(x => String(x[n.field]) === String(it[n.key || 'id']));
            return Object.assign({}, it, { [n.as]: n.count ? inner.length : inner });
          });
        }
        if (r.fields) items = items.map(it => pick(it, r.fields));
        // "template": each item shaped as a get's template shapes it (e.g. the names the app reads an airline by)
        if (r.template) items = items.map(it => this.fill(r.template, it, ctx));
        if (r.pluck) items = items.map(it => it[r.pluck]);
        if (!r.wrap) return ok(items);
        // "$groups": the items grouped by group.by, each group {group.list: its items, field: "$item.f" of its first}
        const groups = () => {
          const byKey = new Map();
          for (const it of items) {
            const k = String(it[r.group.by]);
            if (!byKey.has(k)) byKey.set(k, []);
            byKey.get(k).push(it);
          }
          return [...byKey.values()].map(list => Object.assign(this.fill(r.group.fields || {}, list[0], ctx),
            { [r.group.list || 'list']: list }));
        };
        const wrapValue = v => v === '$list' ? items : v === '$count' ? total : v === '$cases' ? this.caseCounts(ctx)
          : v === '$groups' ? groups()
          : (v && typeof v === 'object' && !v.collection && !Array.isArray(v))
            ? Object.fromEntries(Object.entries(v).map(([k, x]) => [k, wrapValue(x)])) : this.count(v, ctx);
        const out = {};
        for (const [k, v] of Object.entries(r.wrap)) out[k] = wrapValue(v);
        return ok(out);
      }
      case 'get': {
        const item = this.selectItems(ctx)[0];
        if (!item) {
          // empty_ok: "null", "empty" ({}) or a template of the answer when nothing is found
          if (!r.empty_ok) return fail(this.codes.not_found, 'not found');
          return ok(r.empty_ok === 'null' ? null : typeof r.empty_ok === 'object' ? this.fill(r.empty_ok, {}, ctx) : {});
        }
        if (r.template) return ok(this.fill(r.template, item, ctx));
        return ok(r.field ? item[r.field] : item);
      }
      case 'object': {
        let o = this.store.obj(r.collection);
        if (r.part) o = o && o[r.part];  // one part of an object file that holds several answers
        if (r.key_param) o = o && o[P[r.key_param] || this.value(r.key_default, ctx)];
        if (o === undefined) return fail(this.codes.not_found, 'not found');
        return ok(o);
      }
      case 'settings': {
        // An object of the data folder whose "user" part is overlaid with what this user saved: a request whose
        // save_param equals save_value stores its params. A config entry with "from" lists that collection.
        const uid = String(this.value('$uid', ctx));
        this.savedSettings = this.savedSettings || {};
        const mine = this.savedSettings[r.collection + '/' + uid] = this.savedSettings[r.collection + '/' + uid] || {};
        if (r.save_param && String(P[r.save_param]) === String(r.save_value)) {
          for (const [k, v] of Object.entries(P)) if (!NOISE.has(k) && k !== 'uid' && k !== r.save_param) mine[k] = v;
        }
        const out = JSON.parse(JSON.stringify(this.store.obj(r.collection) || {}));
        out.user = Object.assign({ uid }, out.user || {}, mine);
        for (const c of out.config || []) {
          if (!c.from) continue;
          c.data = this.store.coll(c.from.collection).map(it => ({ id: String(it[c.from.id]), name: it[c.from.name] }));
          delete c.from;
        }
        return ok(out);
      }
      case 'user_field': {
        if (!ctx.user) return fail(this.codes.bad_sign, 'not logged in');
        return ok(ctx.user[r.field] === undefined ? null : ctx.user[r.field]);
      }
      case 'count':
        return ok(this.selectItems(ctx).length);
      case 'add_remove': {
        // Comma lists in two params: codes to add to and codes to remove from the user's entries
        // (e.g. followed airports: add=PEK,CTU&cancel=CAN).
        const uid = String(this.value('$uid', ctx));
        const userField = r.user_field || 'uid';
        const codes = k => String(P[k] || '').split(',').map(x => x.trim()).filter(Boolean);
        const mine = (it, code) => String(it[userField]) === uid && String(it[r.field]) === code;
        for (const code of codes(r.remove_param)) {
          this.store.db[r.collection] = this.store.coll(r.collection).filter(it => !mine(it, code));
        }
        for (const code of codes(r.add_param)) {
          if (!this.store.coll(r.collection).some(it => mine(it, code))) {
            this.store.coll(r.collection).push({ [userField]: isNaN(uid) ? uid : Number(uid), [r.field]: code });
          }
        }
        return ok(this.returns(r, null, null));
      }
      case 'add': {
        if (r.split && String(P[r.split] || '').includes(',')) {
          // "split": a comma list in that param adds one item per value (e.g. several flights followed at once)
          let last;
          for (const one of String(P[r.split]).split(',').filter(x => x !== '')) {
            last = this.generic(Object.assign({}, ctx, { params: Object.assign({}, P, { [r.split]: one }) }));
          }
          return last || ok(this.returns(r, null, null));
        }
        const coll = this.store.coll(r.collection);
        const item = {};
        for (const [k, v] of Object.entries(P)) if (!NOISE.has(k)) item[k] = parseMaybeJson(v);
        const id = this.store.nextId();
        item[r.id_field || 'id'] = id;
        for (const [k, v] of Object.entries(r.set || {})) item[k] = v && typeof v === 'object' || /^\$split\./.test(v) ? this.fill(v, item, ctx) : this.value(v, ctx, { id });
        this.copyFields(r, item, ctx);
        if (r.unique) {
          const i = coll.findIndex(it => r.unique.every(f => String(it[f]) === String(item[f])));
          if (i >= 0) coll.splice(i, 1);
        }
        coll.push(item);
        return ok(this.returns(r, item, id));
      }
      case 'update': {
        const items = this.selectItems(ctx);
        if (!items.length) return fail(this.codes.not_found, 'not found');
        for (const it of items) {
          for (const [k, v] of Object.entries(P)) {
            // "numbers": the fields that hold numbers; one sent empty is stored as no value (null)
            if (!NOISE.has(k) && !(r.filters && k in r.filters) && (!r.fields || r.fields.includes(k))) it[k] = v === '' && (r.numbers || []).includes(k) ? null : parseMaybeJson(v);
          }
          for (const [k, v] of Object.entries(r.set || {})) {
            // a path (a.b) sets field b of the item's object a (e.g. a driver's on-duty status)
            const path = k.split('.');
            const to = path.slice(0, -1).reduce((o, x) => (o[x] = Object.assign({}, o[x])), it);
            // "$inc" counts one more (e.g. a talent task's takers)
            to[path[path.length - 1]] = v === '$inc' ? Number(to[path[path.length - 1]] || 0) + 1 : this.value(v, ctx, { id: it.id });
          }
          // "caller_set": {f: {field: value}}: when the item's field f is the caller, these are set too (a driver's cancel)
          for (const [f, more] of Object.entries(r.caller_set || {})) if (String(it[f]) === String(this.value('$uid', ctx))) Object.assign(it, more);
          this.copyFields(r, it, ctx);
        }
        return ok(this.returns(r, items[0], items[0][r.id_field || 'id']));
      }
      case 'delete': {
        const coll = this.store.coll(r.collection);
        const gone = new Set(this.selectItems(ctx));
        if (!gone.size && !r.empty_ok) return fail(this.codes.not_found, 'not found');
        this.store.db[r.collection] = coll.filter(it => !gone.has(it));
        return ok(this.returns(r, null, null));
      }
      default:
        return fail(500, 'unknown op ' + r.op);
    }
  }

  // add/update "copy": [{"collection": c, "param": p, "match": f, "fields": {to: from}}]: the item of collection c whose
  // field f equals request param p lends its fields (e.g. a trip's start site name and position from the site id).
  // "from" may be a path (a.b); with "into": o the fields go into the item's object o (e.g. the driver of a trip).
  // With "inner": f the lender is one of the items listed in field f of c's items (e.g. a lost item's subcategory).
  copyFields(r, item, ctx) {
    for (const c of r.copy || []) {
      const want = ctx.params[c.param];
      if (want === undefined || want === null || want === '') continue;
      const from = this.store.coll(c.collection).flatMap(x => (c.inner ? x[c.inner] || [] : [x]))
        .find(x => String(x[c.match || 'id']) === String(want));
      if (!from) continue;
      const to = c.into ? (item[c.into] = Object.assign({}, item[c.into])) : item;
      for (const [k, f] of Object.entries(c.fields)) to[k] = f.split('.').reduce((o, x) => (o == null ? o : o[x]), from);
    }
  }

  // A get route's "template" shapes the answer from the item found: "$item" is the item, "$item.f" its field f,
  // "$here.f" 1 when field f is the user's airport (else 0); an object with "$item": true starts as a copy of the
  // item; "$split.f" the comma list f as an array; "$has.coll.f" whether the user's entries in coll hold the item's field f; other "$" values as in value().
  fill(t, item, ctx) {
    if (Array.isArray(t)) return t.map(x => this.fill(x, item, ctx));
    if (t && typeof t === 'object') {
      const out = t.$item === true ? Object.assign({}, item) : {};
      for (const [k, v] of Object.entries(t)) if (k !== '$item') out[k] = this.fill(v, item, ctx);
      return out;
    }
    if (typeof t !== 'string' || t[0] !== '$') return t;
    if (t === '$item') return item;
    if (t.startsWith('$item.')) return t.slice(6).split('.').reduce((o, k) => (o == null ? o : o[k]), item);
    if (t.startsWith('$split.')) {
      // "$split.f": the item's comma list f as an array; "$split.f:a|b": each value's "|" parts as fields a and b
      const [f, names] = t.slice(7).split(':');
      const list = item[f] == null || item[f] === '' ? [] : String(item[f]).split(',');
      return names ? list.map(x => Object.fromEntries(names.split('|').map((k, i) => [k, x.split('|')[i]]))) : list;
    }
    if (t.startsWith('$here.')) return String(item[t.slice(6)]) === String(this.value('$airport', ctx)) ? 1 : 0;
    if (t.startsWith('$has.')) {
      // "$has.coll.f": whether the user has an entry in collection coll whose field f is the item's field f
      const [coll, f] = t.slice(5).split('.');
      const uid = String(this.value('$uid', ctx));
      return this.store.coll(coll).some(x => String(x.uid) === uid && String(x[f]) === String(item[f]));
    }
    return this.value(t, ctx);
  }

  count(spec, ctx) {
    if (typeof spec !== 'object' || !spec || !spec.collection) return spec;
    return this.store.coll(spec.collection).filter(it => this.matches(it, spec.filters, ctx)
      && this.matches(it, spec.where, ctx)).length;
  }

  returns(r, item, id) {
    switch (r.returns) {
      case 'item': return item;
      case 'id': return id;
      case 'true': return true;
      case 'one': return 1;
      case 'empty': return {};
      default: return { id };
    }
  }

  // ----- account operations ----------------------------------------------------------------
  loginEntries(user, ctx) {
    return (user.airports || []).map(a => Object.assign({
      user_id: user.user_id, uid: user.uid, api_public_key: user.api_public_key, is_psw: user.is_psw || 0,
      sex: user.sex, truename: user.truename, mobile: user.mobile, image: user.image,
      is_weak_password: user.is_weak_password || 0, api_domain: ctx.base, im_domain: ctx.base,
      splash_screen: user.splash_screen || '',
    }, a));
  }

  login(ctx) {
    const P = ctx.params;
    const account = P.mobile != null ? P.mobile : P.u;
    const user = this.store.userByAccount(account);
    if (!user) return fail(this.codes.no_user, 'unknown account');
    if (user.password !== P.psw) return fail(this.codes.wrong_password, 'wrong password');
    user.online = true;
    const list = this.loginEntries(user, ctx);
    return ok(ctx.route.single ? list[0] : list);
  }

  selectAirport(ctx) {
    const user = this.store.userByUid(ctx.params.uid);
    if (!user) return fail(this.codes.no_user, 'unknown account');
    const entries = this.loginEntries(user, ctx);
    const entry = entries.find(e => String(e.user_id) === String(ctx.params.user_id))
      || entries.find(e => e.api_domain === ctx.params.api_domain) || entries[0];
    if (user.must_change_password) return fail(this.codes.must_change_password, 'password must be changed');
    user.airport = entry.airport_iata;  // the session's airport ($airport)
    return ok({ code: 0, msg: 'ok', data: entry });
  }

  logout(ctx) {
    if (ctx.user) ctx.user.online = false;
    for (const [t, uid] of Object.entries(this.tokens)) if (ctx.user && uid === String(ctx.user.uid)) delete this.tokens[t];
    return ok({});
  }

  imToken(ctx) {
    if (!ctx.user) return fail(this.codes.bad_sign, 'not logged in');
    const token = crypto.randomBytes(16).toString('hex');
    this.tokens[token] = String(ctx.user.uid);
    return ok(token);
  }

  userInfo(ctx) {
    const u = ctx.user;
    if (!u) return fail(this.codes.bad_sign, 'not logged in');
    return ok({ uid: u.uid, user_id: u.user_id, truename: u.truename, mobile: u.mobile, sex: u.sex,
      avatar: u.image, image: u.image, department: u.department, duty: u.duty, email: u.email, birthday: u.birthday,
      airport_iata: this.value('$airport', ctx) });
  }

  // route.latest {name: {collection, field, filters, where}}: for each name, the highest value of that field among
  // the items that match (0 when none), e.g. when each weather product of an airport was last published.
  latest(ctx) {
    const out = {};
    for (const [name, spec] of Object.entries(ctx.route.latest)) {
      out[name] = this.store.coll(spec.collection).filter(it => this.matches(it, spec.filters, ctx)
        && this.matches(it, spec.where, ctx)).reduce((m, it) => Math.max(m, Number(it[spec.field]) || 0), 0);
    }
    return ok(out);
  }

  // The caller's notice settings: the entry of the collection without uid until the caller changes one; then their
  // copy of it. Params option (an item's key) and status change that item and keep the others.
  noticeSettings(ctx) {
    const coll = this.store.coll(ctx.route.collection);
    const uid = String(this.value('$uid', ctx));
    const P = ctx.params;
    let mine = coll.find(s => String(s.uid) === uid);
    const defaults = coll.find(s => s.uid == null) || {};
    if (P.option == null) return ok(mine || defaults);
    if (!mine) coll.push(mine = Object.assign(JSON.parse(JSON.stringify(defaults)), { uid: Number(uid) }));
    const item = [].concat(...Object.values(mine).filter(Array.isArray)).find(i => String(i.key) === String(P.option));
    if (!item) return fail(this.codes.not_found, 'no such setting');
    item.status = Number(P.status);
    return ok({});
  }

  stsToken(ctx) {
    const id = 'STS.' + crypto.randomBytes(8).toString('hex');
    const exp = new Date(Date.now() + 3600e3).toISOString().replace(/\.\d+Z$/, 'Z');
    const o = { accessKeyId: id, accessKeySecret: crypto.randomBytes(16).toString('hex'),
      securityToken: crypto.randomBytes(24).toString('base64'), expiration: exp,
      bucket: (this.store.config.oss || {}).bucket, endpoint: '$base', success: true };
    this.sts[id] = { uid: ctx.params.uid, expiration: exp };
    return ok(o);
  }

  adsbToken(ctx) {
    if (!ctx.user) return fail(this.codes.bad_sign, 'not logged in');
    const token = crypto.randomBytes(16).toString('hex');
    this.adsbTokens.add(token);
    const appids = [].concat((this.store.config.adsb || {}).appids || []);
    return ok(ctx.route.op === 'adsb_token_raw' ? { encrypt: token } : { token, appid: appids[0] || '' });
  }

  // The user's sign-in summary: how often they signed in, whether today (China time) and their place among
  // today's sign-ins at their airport.
  signCount(ctx) {
    const uid = String(this.value('$uid', ctx));
    const airport = this.value('$airport', ctx);
    const dayStart = Math.floor((Date.now() + 8 * 3600e3) / 86400e3) * 86400 - 8 * 3600;
    const all = this.store.coll(ctx.route.collection);
    const today = all.filter(s => Number(s.sign_time) >= dayStart && (!airport || !s.airport || s.airport === airport))
      .sort((a, b) => Number(a.sign_time) - Number(b.sign_time));
    const place = today.findIndex(s => String(s.uid) === uid);
    return ok({ count: String(all.filter(s => String(s.uid) === uid).length), is_sign: place >= 0 ? 1 : 0,
      rank: String(place + 1) });
  }

  // The days (yyyyMMdd, China time) of one month (param date yyyyMM, default this month) the caller signed in.
  signDays(ctx) {
    const uid = String(this.value('$uid', ctx));
    const day = t => new Date(Number(t) * 1000 + 8 * 3600e3).toISOString().slice(0, 10).replace(/-/g, '');
    const month = ctx.params.date || day(Date.now() / 1000).slice(0, 6);
    const days = this.store.coll(ctx.route.collection).filter(s => String(s.uid) === uid).map(s => day(s.sign_time))
      .filter(d => d.startsWith(month));
    return ok([...new Set(days)].sort());
  }

  // Users ranked by how many items of the collection they made (route.user_field) at an airport (param airport_iata,
  // else the caller's): the item's airport, or its flight's (fid); with a caller, its own row comes as user_rank.
  rank(ctx) {
    const r = ctx.route;
    const P = ctx.params;
    const airport = P.airport_iata || this.value('$airport', ctx);
    const reward = Number(r.reward || 0);
    const counts = {};
    for (const it of this.store.coll(r.collection)) {
      const user = this.store.userByUid(it[r.user_field || 'uid']);
      if (!user || !(user.airports || []).some(a => a.airport_iata === airport)) continue;
      const at = it.airport || (it.fid && (this.store.coll('flights').find(f => String(f.fid) === String(it.fid)) || {}).airport);
      if (at && at !== airport) continue;
      counts[user.uid] = (counts[user.uid] || 0) + 1;
    }
    const ranked = Object.keys(counts).sort((a, b) => counts[b] - counts[a] || Number(a) - Number(b))
      .map(uid => this.store.userByUid(uid));
    const row = u => ({ uid: u.uid, image: u.image, truename: u.truename, airport_iata: airport,
      department_name: u.department, count: String(counts[u.uid]),
      total_amount: (counts[u.uid] * reward).toFixed(2) });
    const page = Math.max(1, parseInt(P.page, 10) || 1);
    const size = r.size || 20;
    const out = { rank_list: ranked.slice((page - 1) * size, page * size).map(row) };
    if (ctx.user && P.uid != null) {
      const place = ranked.findIndex(u => String(u.uid) === String(ctx.user.uid));
      const n = counts[ctx.user.uid] || 0;
      const names = r.rank_names || [];
      out.user_rank = { truename: ctx.user.truename, department_name: ctx.user.department, image: ctx.user.image,
        rank: String(place + 1), rank_name: place < 0 ? '' : names[Math.min(place, names.length - 1)] || '',
        count: String(n), total_amount: n * reward };
    }
    return ok(out);
  }

  // A duty book for a date: the duty rows of the caller's airport (rows without a date stand every day) of one
  // book (route.book, or route.books[param duty_type]; rows without "book" are "local"), grouped by department,
  // and with route.teams also by team, into {date, list: [{id, name, peoples | son: [{id, name, peoples}]}]}.
  dutyBook(ctx) {
    const r = ctx.route;
    const P = ctx.params;
    const airport = this.value('$airport', ctx);
    const book = r.book || (r.books || {})[P.duty_type] || 'local';
    const rows = this.store.coll(r.collection).filter(d => (!d.airport || d.airport === airport)
      && (!d.date || !P.date || d.date === P.date) && (d.book || 'local') === book);
    const depts = this.store.coll('departments');
    const dept = name => depts.find(x => x.department_name === name) || {};
    const people = d => ({ department_id: dept(d.department).department_id || d.department,
      department_name: d.post, user_name: d.name, name: d.name, position: d.post, job: d.post,
      user_phone: d.mobile || '', user_tel: d.tel || '', tel: d.tel || d.mobile || '',
      staffName: d.name, dutyType: d.duty_type, dutyPeriod: d.duty_period });
    const group = (list, field) => {
      const out = [];
      for (const d of list) {
        let g = out.find(x => x.name === d[field]);
        if (!g) out.push(g = { id: dept(d[field]).department_id || d[field], name: d[field], rows: [] });
        g.rows.push(d);
      }
      return out;
    };
    const list = group(rows, 'department').map(g => {
      const o = { id: String(g.id), name: g.name, defaultDisplay: g.rows.some(d => d.default_display) ? 1 : 0 };
      if (r.teams) o.son = group(g.rows, 'team').map(t => ({ id: g.id + '/' + t.name, name: t.name, peoples: t.rows.map(people) }));
      else o.peoples = g.rows.map(people);
      return o;
    });
    return ok({ date: P.date || null, list });
  }

  // 随拍 (photo posts): a post with its author, likes and comments (collections likes / comments, by text_id)
  // as the caller sees it (i_like).
  suiPaiPost(p, ctx) {
    const me = String(this.value('$uid', ctx));
    const who = uid => this.store.userByUid(uid) || {};
    const likes = this.store.coll('likes').filter(l => String(l.text_id) === String(p.id));
    const comments = this.store.coll('comments').filter(c => String(c.text_id) === String(p.id))
      .sort((a, b) => Number(a.create_time) - Number(b.create_time));
    return Object.assign({ status: 0, image_data: [] }, p, {
      username: who(p.uid).truename, userphoto: who(p.uid).image,
      like_list: likes.map(l => ({ uid: Number(l.uid), username: who(l.uid).truename, userphoto: who(l.uid).image,
        airport_iata: p.airport_iata, update_time: l.update_time })),
      like_num: likes.length, i_like: likes.some(l => String(l.uid) === me) ? 1 : 0,
      comment_list: comments.map(c => this.suiPaiComment(c)), comments_num: comments.length });
  }

  suiPaiComment(c) {
    const who = uid => this.store.userByUid(uid) || {};
    return Object.assign({}, c, { id: Number(c.id), uid: Number(c.uid), text_id: Number(c.text_id),
      p_uid: Number(c.p_uid || 0), username: who(c.uid).truename, userphoto: who(c.uid).image,
      p_username: c.p_uid && Number(c.p_uid) ? who(c.p_uid).truename : '', update_time: c.update_time || c.create_time });
  }

  // Posts, newest first and paged; route.mine keeps the caller's own, param text_id one post.
  suiPaiPosts(ctx) {
    const r = ctx.route;
    const P = ctx.params;
    const me = String(this.value('$uid', ctx));
    let posts = this.store.coll(r.collection).filter(p => p.complete !== 0 && (!r.mine || String(p.uid) === me)
      && (!P.text_id || String(p.id) === String(P.text_id)));
    posts = posts.slice().sort((a, b) => Number(b.create_time) - Number(a.create_time)).map(p => this.suiPaiPost(p, ctx));
    const page = Math.max(1, parseInt(P.page, 10) || 1);
    const size = r.size || 20;
    return ok(posts.slice((page - 1) * size, page * size));
  }

  // Picture number (from 1) of the caller's post text_id: param image is "<type>,<base64>"; the picture is kept as
  // a file of /files and put in the post's image_data.
  suiPaiImage(ctx) {
    const P = ctx.params;
    const post = this.store.coll(ctx.route.collection).find(p => String(p.id) === String(P.text_id)
      && String(p.uid) === String(this.value('$uid', ctx)));
    const n = parseInt(P.number, 10);
    if (!post || !(n >= 1) || !P.image) return fail(this.codes.not_found, 'not found');
    const name = 'suipai/' + post.id + '_' + n + '.jpg';
    this.files[name] = Buffer.from(String(P.image).slice(String(P.image).indexOf(',') + 1), 'base64');
    post.image_data = [].concat(post.image_data || []);
    post.image_data[n - 1] = { img: '$base/files/' + name, thumb: '$base/files/' + name };
    return ok({});
  }

  // The caller's @me list: others' comments on the caller's posts, newest first and paged, and those posts.
  suiPaiNotice(ctx) {
    const me = String(this.value('$uid', ctx));
    const page = Math.max(1, parseInt(ctx.params.page, 10) || 1);
    const size = ctx.route.size || 20;
    const mine = this.store.coll(ctx.route.collection).filter(p => String(p.uid) === me);
    const ids = new Set(mine.map(p => String(p.id)));
    const dynamic = this.store.coll('comments').filter(c => ids.has(String(c.text_id)) && String(c.uid) !== me)
      .sort((a, b) => Number(b.create_time) - Number(a.create_time)).slice((page - 1) * size, page * size)
      .map(c => this.suiPaiComment(c));
    const used = new Set(dynamic.map(c => String(c.text_id)));
    return ok({ dynamic_list: dynamic, textInfo_list: mine.filter(p => used.has(String(p.id))).map(p => this.suiPaiPost(p, ctx)) });
  }

  // Like or, when the caller already likes it, unlike the post text_id.
  suiPaiLike(ctx) {
    const me = String(this.value('$uid', ctx));
    const coll = this.store.coll(ctx.route.collection);
    const i = coll.findIndex(l => String(l.uid) === me && String(l.text_id) === String(ctx.params.text_id));
    if (i >= 0) coll.splice(i, 1);
    else coll.push({ id: this.store.nextId(), uid: Number(me), text_id: Number(ctx.params.text_id), update_time: this.value('$now_s', ctx) });
    return ok({});
  }

  // The airports that have users of the system, as {airport_iata, airport_name}.
  systemAirports() {
    const out = [];
    for (const u of this.store.users) {
      for (const a of u.airports || []) {
        if (!out.some(x => x.airport_iata === a.airport_iata)) {
          out.push({ airport_iata: a.airport_iata, airport_name: (a.airport_info || {}).airport_name || a.airport_iata });
        }
      }
    }
    return ok(out);
  }

  // The caller's department confirms a message: every entry info_object_id of route.field in the collection
  // becomes confirmed (confirmed_status 2) by the caller.
  infoConfirm(ctx) {
    const id = String(ctx.params.info_object_id);
    let hit = 0;
    for (const item of this.store.coll(ctx.route.collection)) {
      for (const e of item[ctx.route.field] || []) {
        if (String(e.info_object_id) === id) {
          Object.assign(e, { confirmed_status: 2, confirmed_time: this.value('$now_s', ctx),
            confirmed_user: ctx.user ? ctx.user.truename : '' });
          hit++;
        }
      }
    }
    return hit ? ok({}) : fail(this.codes.not_found, 'not found');
  }

  sendCode(ctx) {
    const user = this.store.userByAccount(ctx.params.mobile);
    if (!user) return fail(this.codes.no_user, 'unknown account');
    const code = String(100000 + crypto.randomInt(900000));
    this.smsCodes[user.mobile] = code;
    this.log('verify code for ' + user.mobile + ': ' + code);
    return ok({ code: 0, msg: 'sent', data: null });
  }

  verifyCode(ctx) {
    const user = this.store.userByAccount(ctx.params.mobile);
    if (!user) return fail(this.codes.no_user, 'unknown account');
    const want = this.smsCodes[user.mobile] || (this.store.config.fixed_verify_code || null);
    if (!want || String(ctx.params.code || ctx.params.verify_code) !== want) return fail(this.codes.bad_code, 'wrong code');
    return ok(this.loginEntries(user, ctx));
  }

  changePsw(ctx) {
    const P = ctx.params;
    const user = ctx.user || this.store.userByAccount(P.mobile);
    if (!user) return fail(this.codes.no_user, 'unknown account');
    const next = P.new_psw || P.newpsw || P.psw_new || P.psw;
    if (!next) return fail(this.codes.wrong_password, 'no new password');
    if (P.old_psw && P.old_psw !== user.password) return fail(this.codes.wrong_password, 'wrong password');
    user.password = next;
    user.is_psw = 0;
    user.must_change_password = false;
    return ok({ code: 0, msg: 'ok', data: null });
  }
}

// A flight's times at its airport: its departure's for a departure, its arrival's for an arrival.
function flightTimes(f) {
  const k = f.inout === 'in' ? 'arrtime' : 'deptime';
  return { scheduled: Number(f['scheduled_' + k]) || 0, estimated: Number(f['estimated_' + k]) || 0,
    actual: Number(f['actual_' + k]) || 0 };
}

// The delay in seconds of a flight at its airport: its actual, else estimated, time after the scheduled one.
function delayOf(f) {
  const t = flightTimes(f);
  return (t.actual || t.estimated || t.scheduled) - t.scheduled;
}

// Filter modes on flights (the flight list settings), given the flight, the value sent and all params.
const FLIGHT_MODES = {
  // delay_status: 1 an actual delay (the flight has its actual time), 2 an estimated one (not yet), 0 either
  delay_kind: (f, want) => {
    const kinds = String(want).split(',');
    return kinds.includes('0') || kinds.includes(flightTimes(f).actual ? '1' : '2');
  },
  // delay_time: ranges of delay in seconds, [[from, to], ...] (both ends included; to 0: no end), as JSON
  delay_range: (f, want) => {
    const ranges = typeof want === 'string' ? JSON.parse(want) : want;
    const d = delayOf(f);
    return [].concat(ranges).some(r => Array.isArray(r) && d >= Number(r[0]) && (!Number(r[1]) || d <= Number(r[1])));
  },
  // is_exec: 1 the flights executed (they have their actual time at the airport), 2 those not yet
  exec: (f, want) => String(want) === (flightTimes(f).actual ? '1' : '2'),
  // start_date .. end_date (seconds) on the time of the flight that time_type names: 1 the operating day (flight_date),
  // 2 the execution time (actual, else estimated), else the scheduled time
  period: (f, want, P) => {
    const end = Number(P.end_date) || Infinity;
    if (String(P.time_type) === '1') return f.flight_date >= chinaDay(want) && f.flight_date <= chinaDay(end === Infinity ? want : end);
    const t = flightTimes(f);
    const at = String(P.time_type) === '2' ? t.actual || t.estimated || t.scheduled : t.scheduled;
    return at >= Number(want) && at <= end;
  },
};

// The China-time day (yyyy-MM-dd) of a time in seconds.
function chinaDay(sec) {
  return new Date(Number(sec) * 1000 + 8 * 3600e3).toISOString().slice(0, 10);
}

function pick(o, fields) {
  const r = {};
  for (const f of fields) if (f in o) r[f] = o[f];
  return r;
}

function parseMaybeJson(v) {
  if (typeof v === 'string' && /^[[{]/.test(v)) {
    try { return JSON.parse(v); } catch (e) { /* keep text */ }
  }
  return v;
}

module.exports = { Api, normPath, chinaDay, ok, fail };
