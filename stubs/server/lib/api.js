// Stand-in back end: the HTTP API of both stacks. The route table (data/routes.json) maps a path
// to an operation on a collection of the data folder; a few account operations are code below.
'use strict';
const crypto = require('crypto');
const { checkSignature } = require('./crypto');
const { flightDetail, flightProcess, associatedFlights, cargoInfo } = require('./flight_detail');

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
      adsb_token: this.adsbToken, adsb_token_raw: this.adsbToken,
      flight_detail: function (ctx) { return flightDetail(this, ctx); },
      flight_process: function (ctx) { return flightProcess(this, ctx); },
      associated_flights: function (ctx) { return associatedFlights(this, ctx); },
      cargo_info: function (ctx) { return cargoInfo(this, ctx); },
    };
    this.adsbTokens = new Set();
    this.codes = Object.assign({ bad_sign: 105, no_user: 101, wrong_password: 102, must_change_password: -4,
      not_found: 404, bad_code: 103 }, store.config.codes || {});
    this.smsCodes = {};
  }

  // Entry from the HTTP server. Returns {status, body} with body a JS object.
  handle(method, pathname, params, isForm, base) {
    const cfg = this.store.config;
    const p = normPath(pathname, cfg.path_prefixes);
    const route = this.store.routes[p];
    if (!route) return { status: 404, body: fail(this.codes.not_found, '404 no route ' + p) };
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
      case '$airport': return ctx.user && ctx.user.airports && ctx.user.airports[0] ? ctx.user.airports[0].airport_iata : undefined;
      case '$id': return extra && extra.id;
      case '$param': return ctx.params[rest];
      case '$user': return ctx.user ? ctx.user[rest] : undefined;
      default: return expr;
    }
  }

  matches(item, filters, ctx) {
    for (const [param, spec0] of Object.entries(filters || {})) {
      const spec = typeof spec0 === 'string' ? { field: spec0 } : spec0;
      let want = spec.value !== undefined ? this.value(spec.value, ctx) : ctx.params[param];
      if (want === undefined || want === null || want === '') {
        if (spec.required) return false;
        continue;
      }
      const fields = [].concat(spec.field || param);
      const mode = spec.mode || 'eq';
      const hit = fields.some(f => {
        const have = f.split('.').reduce((o, k) => (o == null ? o : o[k]), item);
        if (have === undefined || have === null) return false;
        switch (mode) {
          case 'like': return String(have).toLowerCase().includes(String(want).toLowerCase());
          case 'in': return String(want).split(',').includes(String(have));
          case 'ge': return String(have) >= String(want);
          case 'le': return String(have) <= String(want);
          case 'prefix': return String(have).startsWith(String(want));
          default: return Array.isArray(have) ? have.map(String).includes(String(want)) : String(have) === String(want);
        }
      });
      if (!hit) return false;
    }
    return true;
  }

  selectItems(ctx) {
    const r = ctx.route;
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
        const sortField = (r.order_params && P.order_field) || (r.sort && r.sort.field);
        if (sortField) {
          const desc = (r.order_params && P.order_type) ? /desc/i.test(P.order_type) : !!(r.sort && r.sort.desc);
          items = items.slice().sort((a, b) => {
            const x = a[sortField], y = b[sortField];
            const c = (typeof x === 'number' && typeof y === 'number') ? x - y : String(x).localeCompare(String(y));
            return desc ? -c : c;
          });
        }
        const total = items.length;
        if (r.paged !== false) {
          const page = Math.max(1, parseInt(P[r.page_param || 'page'], 10) || 1);
          const sizeRaw = [r.size_param, 'page_size', 'pagesize', 'pageSize', 'size', 'limit', 'rows']
            .map(k => k && P[k]).find(v => v);
          const size = parseInt(sizeRaw, 10) || r.size || 20;
          items = items.slice((page - 1) * size, page * size);
        }
        if (r.fields) items = items.map(it => pick(it, r.fields));
        if (r.pluck) items = items.map(it => it[r.pluck]);
        if (!r.wrap) return ok(items);
        const out = {};
        for (const [k, v] of Object.entries(r.wrap)) {
          out[k] = v === '$list' ? items : v === '$count' ? total : v === '$cases' ? this.caseCounts(ctx) : this.count(v, ctx);
        }
        return ok(out);
      }
      case 'get': {
        const item = this.selectItems(ctx)[0];
        if (!item) return r.empty_ok ? ok(r.empty_ok === 'null' ? null : {}) : fail(this.codes.not_found, 'not found');
        return ok(r.field ? item[r.field] : item);
      }
      case 'object': {
        let o = this.store.obj(r.collection);
        if (r.key_param) o = o && o[P[r.key_param] || this.value(r.key_default, ctx)];
        if (o === undefined) return fail(this.codes.not_found, 'not found');
        return ok(o);
      }
      case 'user_field': {
        if (!ctx.user) return fail(this.codes.bad_sign, 'not logged in');
        return ok(ctx.user[r.field] === undefined ? null : ctx.user[r.field]);
      }
      case 'count':
        return ok(this.selectItems(ctx).length);
      case 'add': {
        const coll = this.store.coll(r.collection);
        const item = {};
        for (const [k, v] of Object.entries(P)) if (!NOISE.has(k)) item[k] = parseMaybeJson(v);
        const id = this.store.nextId();
        item[r.id_field || 'id'] = id;
        for (const [k, v] of Object.entries(r.set || {})) item[k] = this.value(v, ctx, { id });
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
            if (!NOISE.has(k) && !(r.filters && k in r.filters) && (!r.fields || r.fields.includes(k))) it[k] = parseMaybeJson(v);
          }
          for (const [k, v] of Object.entries(r.set || {})) it[k] = this.value(v, ctx, { id: it.id });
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
    const entry = this.loginEntries(user, ctx).find(e => e.api_domain === ctx.params.api_domain
      || String(e.user_id) === String(ctx.params.user_id)) || this.loginEntries(user, ctx)[0];
    if (user.must_change_password) return fail(this.codes.must_change_password, 'password must be changed');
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
      avatar: u.image, image: u.image, department: u.department, airport_iata: (u.airports[0] || {}).airport_iata });
  }

  stsToken(ctx) {
    const id = 'STS.' + crypto.randomBytes(8).toString('hex');
    const exp = new Date(Date.now() + 3600e3).toISOString().replace(/\.\d+Z$/, 'Z');
    const o = { accessKeyId: id, accessKeySecret: crypto.randomBytes(16).toString('hex'),
      securityToken: crypto.randomBytes(24).toString('base64'), expiration: exp,
      bucket: (this.store.config.oss || {}).bucket, endpoint: '$base' };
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

module.exports = { Api, normPath };
