// Stand-in back end: the Analysis tab's figures (KMG set) computed from the flights of the caller's airport (flights.json)
// for the period that date_type names (1 today, 0 the operating day) or the range sent (count/data/normal: start/end in seconds, by
// date_type 0 hour, 1 day, 2 month): count/data/resource, service, national, special_airport_list, normal, execute,
// delay and flight_delay_reason_list. A flight's time is its scheduled one (arrival in, departure out); it goes at its
// actual, else estimated time; status 3 is cancelled, 4 delayed, 5 diverted or returned; a flight is delayed when its
// status says so or it goes more than 15 minutes late. Its passengers and baggage are those of its loads (flight_loads.json,
// or what the app entered), its delay reason the one saved for it (delay_reasons, named by delay_reason_config.json),
// an airport's AOC note its newest of weather_special_cases.json.
'use strict';

const { chinaDay } = require('./api');
const { statusCode, loadsOf } = require('./flight_detail');

const num = v => Number(v) || 0;
const ok = data => ({ code: 0, msg: 'ok', data });
const isIn = f => f.inout === 'in';
const sched = f => num(isIn(f) ? f.scheduled_arrtime : f.scheduled_deptime);
const gone = f => num(isIn(f) ? f.actual_arrtime : f.actual_deptime) > 0;
const goes = f => num(isIn(f) ? f.actual_arrtime || f.estimated_arrtime : f.actual_deptime || f.estimated_deptime) || sched(f);
const code = f => statusCode(f.flight_status_code);
const cancelled = f => code(f) === 3;
const returned = f => code(f) === 5;
const lateBy = f => Math.max(0, goes(f) - sched(f));
const delayed = f => !cancelled(f) && (code(f) === 4 || lateBy(f) > 900);
const normal = f => !cancelled(f) && !returned(f) && !delayed(f);
const pct = (part, all) => (all ? Math.round(part * 1000 / all) / 10 : 0);
const pctText = (part, all) => pct(part, all).toFixed(1) + '%';
const rateOf = list => pct(list.filter(normal).length, list.filter(f => !cancelled(f)).length);
const two = n => String(n).padStart(2, '0');
const hourOf = t => new Date((t + 8 * 3600) * 1000).getUTCHours();
const startOf = day => Date.parse(day + 'T00:00:00+08:00') / 1000;
const COLORS = ['#47ccc4', '#fda50c', '#e75951', '#5b8ff9', '#8e7cc3', '#2acc86'];
const OTHER_COLOR = '#9b9b9b';

const here = (api, ctx) => api.value('$airport', ctx);
const mine = (api, ctx) => api.store.coll('flights').filter(f => f.airport === here(api, ctx));
const dayRange = day => [startOf(day), startOf(day) + 86399];
// An airport's operating day's first and last hours (the last on the next day), as the app's DateRangeUtil has them.
const hoursOf = iata => (iata === 'PVG' ? [0, 3] : [6, 5]);
// The period that date_type names, as [start, end] in seconds, both within: 0 the operating day that holds now, as the
// app's DateRangeUtil reckons it (06:00 to 05:59 the next day, at PVG 00:00 to 03:59 the next day; before its first hour
// it began the day before), else the date sent or today.
function periodOf(api, ctx) {
  if (String(ctx.params.date_type) !== '0') return dayRange(ctx.params.date || chinaDay(Date.now() / 1000));
  const [first, last] = hoursOf(here(api, ctx));
  const day = startOf(chinaDay(Date.now() / 1000 - first * 3600));
  return [day + first * 3600, day + 86400 + last * 3600 + 3599];
}
const onDay = (api, ctx, [start, end]) => mine(api, ctx).filter(f => sched(f) >= start && sched(f) <= end);
const airport = (api, iata) => api.store.coll('airports').find(a => a.iata === iata) || {};
const abroad = (api, f) => String(airport(api, isIn(f) ? f.forg : f.fdst).is_china) === '0';
const airlineName = (api, iata) => (api.store.coll('airlines').find(a => a.code === iata) || {}).cn_name || iata;
const note = (api, iata) => api.store.coll('weather_special_cases').filter(c => c.airport === iata)
  .sort((a, b) => num(b.create_time) - num(a.create_time))[0];
// The departures that are the first of their aircraft in their airport's operating day (no arrival of it before them).
const opDay = f => chinaDay(sched(f) - hoursOf(f.airport)[0] * 3600);
const firsts = (list, all) => list.filter(f => !isIn(f) && !all.some(g => isIn(g) && g.aircraft_num === f.aircraft_num
  && opDay(g) === opDay(f) && sched(g) < sched(f)));
const groupBy = (list, key) => {
  const groups = new Map();
  for (const f of list) {
    if (!groups.has(key(f))) groups.set(key(f), []);
    groups.get(key(f)).push(f);
  }
  return [...groups];
};

// The delay reason saved for a flight: its code, its name and Chinese name, or Other.
function reasonOf(api, f) {
  const saved = api.store.coll('delay_reasons').filter(d => String(d.fid) === String(f.fid)).pop();
  const config = (api.store.obj('delay_reason_config') || {}).config || [];
  const i = saved ? config.findIndex(r => r.code === saved.code) : -1;
  return i < 0 ? { key: '', name: 'Other', cn: '其他', color: OTHER_COLOR }
    : { key: config[i].code, name: config[i].reason, cn: config[i].cn_reason || config[i].reason, color: COLORS[i % COLORS.length] };
}

// The delayed flights of the list by reason, the most first: [{reason, count, rate (of them all)}].
function byReason(api, list) {
  const late = list.filter(delayed);
  return groupBy(late, f => reasonOf(api, f).key).map(([, l]) => ({ reason: reasonOf(api, l[0]), count: l.length,
    rate: pctText(l.length, late.length) })).sort((a, b) => b.count - a.count);
}

// resource: the stands used by the day's flights (not cancelled), contact (parking_places.json parking_attr 1, else the
// flight's is_bridge) and remote; every two hours the arrivals and departures and the stands taken (an aircraft stands
// from its arrival to its departure of the day) by schedule and as flown (is_sch 1: still to come); the gates used
// (boarding_gates.json, international ones marked) and the movements on each runway every two hours from 06.
function resource(ctx) {
  const cfg = this.store.obj('statistics_resource') || {};
  const period = periodOf(this, ctx);
  const list = onDay(this, ctx, period).filter(f => !cancelled(f));
  const stands = new Map(this.store.coll('parking_places').filter(p => p.airport === here(this, ctx))
    .map(p => [String(p.parking_num), num(p.parking_attr) === 1]));
  for (const f of mine(this, ctx)) if (f.parking_num && !stands.has(String(f.parking_num))) stands.set(String(f.parking_num), num(f.is_bridge) === 1);
  const used = new Set(list.map(f => String(f.parking_num || '')).filter(Boolean));
  const kind = contact => [...stands].filter(([, c]) => c === contact).map(([s]) => s);
  const taken = (t, time) => new Set(groupBy(list, f => f.aircraft_num).filter(([, l]) => {
    const arr = l.filter(isIn).map(time), dep = l.filter(f => !isIn(f)).map(time);
    return (arr.length ? Math.min(...arr) : -Infinity) <= t && t < (dep.length ? Math.max(...dep) : Infinity);
  }).map(([, l]) => String(l[0].parking_num))).size;
  const [start] = period, now = Date.now() / 1000;
  const slots = [...Array(12).keys()].map(i => start + i * 7200);
  const within = (t, s) => t >= s && t < s + 7200;
  const levels = cfg.levels || {};
  const gates = this.store.coll('boarding_gates').filter(g => g.airport === here(this, ctx));
  const gateUse = (x, inter) => {
    const all = gates.filter(g => !!g.international === inter).map(g => g.gate);
    const use = all.filter(g => list.some(f => f.gate === g)).length;
    return { x, use, free: all.length - use };
  };
  const runways = [...new Set(list.map(f => f.runway).filter(Boolean))].sort();
  return ok({ order: cfg.order, basic: cfg.basic,
    stand_use: {
      parking_cur: { use: used.size, un_use: Math.max(0, stands.size - used.size),
        grid: [['近机位', true], ['远机位', false]].map(([x, c]) => ({ x, all: kind(c).length, use: kind(c).filter(s => used.has(s)).length })) },
      parking_hours: {
        legend_arr: Object.assign({ total_parking: stands.size },
          Object.fromEntries(Object.entries(levels).map(([k, share]) => [k, Math.round(stands.size * share)]))),
        array: slots.map(s => ({ date: s, in: list.filter(f => isIn(f) && within(sched(f), s)).length,
          out: list.filter(f => !isIn(f) && within(sched(f), s)).length, plan: taken(s + 7200, sched), actual: taken(s + 7200, goes),
          is_sch: s > now ? 1 : 0 })),
      },
    },
    gate_use: [gateUse('国内', false), gateUse('国际', true)],
    runway_use: runways.map(runway => ({ runway, list: [...Array(9).keys()].map(i => startOf(chinaDay(start)) + (6 + i * 2) * 3600).map(s => ({
      x: two(hourOf(s)), in: list.filter(f => f.runway === runway && isIn(f) && within(goes(f), s)).length,
      out: list.filter(f => f.runway === runway && !isIn(f) && within(goes(f), s)).length, wind: runway })) })),
  });
}

// service: the passengers (adults, children, babies) and the baggage, cargo and mail in tonnes of the day's arrivals and
// departures (not cancelled); the day's delays by reason; the cancelled arrivals and departures per hour; the ratings of
// statistics_service.json for that date_type.
function service(ctx) {
  const cfg = this.store.obj('statistics_service') || {};
  const list = onDay(this, ctx, periodOf(this, ctx));
  const flown = list.filter(f => !cancelled(f));
  const people = l => String(l.reduce((n, f) => { const x = loadsOf(this.store, f); return n + num(x.adult_num) + num(x.children_num) + num(x.babies_num); }, 0));
  const tonnes = l => (l.reduce((n, f) => { const x = loadsOf(this.store, f); return n + num(x.baggage_weight) + num(x.goods_weight) + num(x.mail_weight); }, 0) / 1000).toFixed(1);
  const perHour = inbound => [...Array(24).keys()].map(h => list.filter(f => isIn(f) === inbound && cancelled(f) && hourOf(sched(f)) === h).length);
  return ok({ order: cfg.order, basic: cfg.basic,
    dead_weight: { people_count_in: people(flown.filter(isIn)), people_count_out: people(flown.filter(f => !isIn(f))),
      weight_count_in: tonnes(flown.filter(isIn)), weight_count_out: tonnes(flown.filter(f => !isIn(f))) },
    delay_reason: byReason(this, list).map(r => ({ delay_reason: r.reason.cn, count: r.count, rate: r.rate, color: r.reason.color })),
    cancelled_flight: { in_data: perHour(true), out_data: perHour(false) },
    capes_server: (cfg.ratings || {})[String(ctx.params.date_type) === '0' ? '0' : '1'] });
}

// A related airport's row: the day's flights from it (forg) and to it (fdst), their delayed ones and shares, the flights
// per minute of each in the hour before now (the period's last hour for a past one), its AOC note; depstatus 4 when a share
// reaches 30%, 3 when any is delayed, else 1.
function related(api, list, iata, end) {
  const from = list.filter(f => isIn(f) && f.forg === iata), to = list.filter(f => !isIn(f) && f.fdst === iata);
  const late = l => l.filter(delayed);
  const until = Math.min(Date.now() / 1000, end + 1);
  const speed = l => (l.filter(f => !cancelled(f) && goes(f) >= until - 3600 && goes(f) < until).length / 60).toFixed(1);
  const [forg, fdst] = [pct(late(from).length, from.length), pct(late(to).length, to.length)];
  const aoc = note(api, iata);
  return Object.assign({ airport_name: airport(api, iata).airport_name || iata, airport_code: iata,
    depstatus: Math.max(forg, fdst) >= 30 ? '4' : late(from).length + late(to).length ? '3' : '1', forg_rate: forg, fdst_rate: fdst,
    forg_delay_count: String(late(from).length), forg_count: String(from.length), fdst_delay_count: String(late(to).length),
    fdst_count: String(to.length), depspeed: speed(from), arrspeed: speed(to) },
  aoc && { special_content: { msg_content: aoc.msg_content, valid_start_time: num(aoc.valid_start_time), valid_end_time: num(aoc.valid_end_time) } });
}
const relatedRows = (api, ctx, period) => {
  const list = onDay(api, ctx, period);
  return api.store.coll('airports').filter(a => a.iata !== here(api, ctx)).map(a => related(api, list, a.iata, period[1]));
};

// special_airport_list: today's related airports with delayed flights, the worst first, and those with an AOC note.
function special(ctx) {
  const rows = relatedRows(this, ctx, dayRange(chinaDay(Date.now() / 1000)));
  const worst = r => Math.max(r.forg_rate, r.fdst_rate);
  return ok({ relevance_delay_airport_array: rows.filter(r => r.depstatus !== '1').sort((a, b) => worst(b) - worst(a)),
    relevance_special_airport_array: rows.filter(r => r.special_content) });
}

// national: the related airports (airports.json) by their day's delays (under 30% little, from 30% big) and those with
// an AOC note; the release rates of the airports of each group of statistics_national.json (the held departures from
// each: flights.json of any airport, one flight once) that day and the day before, with first departures
// (no arrival of their aircraft at that airport before them in its operating day) and both weighted.
function national(ctx) {
  const cfg = this.store.obj('statistics_national') || {};
  const period = periodOf(this, ctx);
  const rows = relatedRows(this, ctx, period);
  const prevDay = period.map(t => t - 86400);
  const all = groupBy(this.store.coll('flights'), f => `${f.fnum}|${f.scheduled_deptime}`).map(([, l]) => Object.assign({}, l[0], { inout: 'out' }));
  const rates = (iata, [start, end]) => {
    const out = all.filter(f => f.forg === iata && sched(f) >= start && sched(f) <= end && !cancelled(f));
    const at = (f, inout) => Object.assign({}, f, { airport: iata, inout });
    const first = firsts(out.map(f => at(f, 'out')), all.filter(f => f.fdst === iata).map(f => at(f, 'in')));
    const n = l => l.filter(normal).length;
    return { rate: pct(n(out), out.length), first: pct(n(first), first.length), weights: pct(n(out) + n(first), out.length + first.length), has: out.length };
  };
  const trend = (a, b) => (a >= b ? 1 : -1);
  const todayRates = iata => rates(iata, dayRange(chinaDay(Date.now() / 1000)));
  const release = Object.fromEntries(Object.entries(cfg.groups || {}).map(([key, g]) => [key, { level: g.level,
    list: g.airports.filter(iata => rates(iata, period).has).map(iata => {
      const [r, p, t] = [rates(iata, period), rates(iata, prevDay), todayRates(iata)];
      return { name: airport(this, iata).airport_name || iata, iata, rate: r.rate, prev: p.rate, trend: trend(r.rate, p.rate),
        tnormal_rate: r.first, tweights: r.weights, trend_tnormal: trend(r.first, p.first), trend_tweights: trend(r.weights, p.weights),
        now_day_tnormal: t.first, now_day_tweights: t.weights, prev_tweights: p.weights, tnormal_tweights: p.first, now_day_rate: t.rate };
    }) }]));
  return ok({ order: cfg.order, basic: cfg.basic,
    relevance_airport: { little_delay: rows.filter(r => r.depstatus === '3').length, big_delay: rows.filter(r => r.depstatus === '4').length,
      operate_normal: rows.filter(r => r.depstatus === '1').length, special_count: rows.filter(r => r.special_content).length },
    release_rate: release });
}

// execute: of the day's arrivals (is_in 1) or departures: the shares executed (gone) and cancelled of those planned and
// normal of those executed; every two hours with flights: planned, executed and its share.
function execute(ctx) {
  const inbound = String(ctx.params.is_in) === '1';
  const list = onDay(this, ctx, periodOf(this, ctx)).filter(f => isIn(f) === inbound);
  const done = list.filter(gone);
  const slots = groupBy(list.slice().sort((a, b) => sched(a) - sched(b)), f => Math.floor(hourOf(sched(f)) / 2) * 2);
  return ok({ condition_percent: [{ x: '执行率', rateValue: pct(done.length, list.length) },
    { x: '正常率', rateValue: pct(done.filter(normal).length, done.length) },
    { x: '取消率', rateValue: pct(list.filter(cancelled).length, list.length) }],
  condition_data: slots.map(([h, l]) => ({ x: `${two(h)}-${two(h + 2)}`, y: String(l.length), e1: String(l.filter(gone).length),
    e2: pctText(l.filter(gone).length, l.length) })) });
}

// delay: the day's delayed arrivals and departures, by reason.
function delay(ctx) {
  const list = onDay(this, ctx, periodOf(this, ctx));
  const side = l => ({ count: l.filter(delayed).length,
    item: byReason(this, l).map(r => ({ name: r.reason.cn, count: r.count, color: r.reason.color, rate: r.rate })) });
  return ok({ in: side(list.filter(isIn)), out: side(list.filter(f => !isIn(f))) });
}

// flight_delay_reason_list: per span of the period (six of 4 hours from its start, the last running to its end, each
// labelled by its first hour; the screen's six columns), the delayed flights scheduled in it by each reason of
// delay_reason_config.json and Other, named in Chinese alone, every span listing the same reasons in the same order (the
// screen's rows); and by reason among the first departures, the domestic and the international flights.
function delayReasons(ctx) {
  const [start, end] = periodOf(this, ctx);
  const list = onDay(this, ctx, [start, end]);
  const reasons = ((this.store.obj('delay_reason_config') || {}).config || []).map(r => ({ key: r.code, cn: r.cn_reason || r.reason }))
    .concat(reasonOf(this, {}));
  const spanOf = f => Math.min(5, Math.floor((sched(f) - start) / 14400));
  const share = l => byReason(this, l).map(r => ({ count: r.count, rate: r.rate, delay_reason: r.reason.cn, color: r.reason.color }));
  return ok({ delay_time_count: [...Array(6).keys()].map(i => ({ time: `${two(hourOf(start + i * 14400))}:00`,
    list: reasons.map(r => ({ name: r.cn, cn_name: '',
      count: list.filter(f => spanOf(f) === i && delayed(f) && reasonOf(this, f).key === r.key).length })) })),
  delay_reason_percent: { zaofa_airlines_array: share(firsts(list, mine(this, ctx))), home_airlines_array: share(list.filter(f => !abroad(this, f))),
    internation_airlines_array: share(list.filter(f => abroad(this, f))) } });
}

// normal: the departures scheduled in the range sent (start/end in seconds; by default today) per unit of date_type (0 hour,
// 1 day, 2 month; x_axis: each unit's start). Tab 0: planned, executed, delayed (up to 1 h, 1-2 h, 2-4 h, over 4 h) and
// cancelled ones and the normal rate (normal of those not cancelled) per unit, and per direction (the destination's city)
// with the flow control of their points (corridor_limits.json) and the destinations' AOC notes. Tab 1: the rate per
// airline, the best first, with the base airlines of statistics_normal.json ranked alone. Tab 2: the rate per unit of
// all, domestic and international departures, and the destinations of each ranked by rate. Tab 3: the first departures
// of their aircraft that day: their rate, and per airline and per stand the planned, gone, normal, delayed (and still
// waiting), cancelled, returned ones and those not yet gone.
function unitStart(t, type) {
  const day = chinaDay(t);
  if (type === '2') return startOf(day.slice(0, 7) + '-01');
  return type === '1' ? startOf(day) : startOf(day) + hourOf(t) * 3600;
}
function normalRates(ctx) {
  const P = ctx.params;
  const tab = String(P.tab || '0');
  const type = ['0', '1', '2'].includes(String(P.date_type)) ? String(P.date_type) : '0';
  const start = num(P.start) || startOf(chinaDay(Date.now() / 1000)), end = num(P.end) || start + 86399;
  const all = mine(this, ctx);
  const out = all.filter(f => !isIn(f) && sched(f) >= start && sched(f) <= end).sort((a, b) => sched(a) - sched(b));
  const basic = { status: 1, date_type: num(type), time: { start, end } };
  const units = groupBy(out, f => unitStart(sched(f), type));
  const flown = l => l.filter(f => !cancelled(f));
  const count = (l, keep) => l.filter(keep).length;
  const rank = (groups, key) => groups.map(([k, l]) => ({ key: k, list: l, rate: rateOf(l) }))
    .sort((a, b) => b.rate - a.rate || flown(b.list).length - flown(a.list).length || (a.key < b.key ? -1 : 1));
  const city = iata => airport(this, iata).city || iata;
  if (tab === '1') {
    const base = ((this.store.obj('statistics_normal') || {}).base_airlines || {})[here(this, ctx)] || [];
    const rows = rank(groupBy(out, f => f.airline));
    const item = (r, i, l) => ({ count: flown(r.list).length, normal: count(r.list, normal), rate: r.rate,
      base_rank: base.includes(r.key) ? l.filter(x => base.includes(x.key)).indexOf(r) + 1 : 0, rank: i + 1,
      is_base: base.includes(r.key) ? 1 : 0, airline: airlineName(this, r.key), iata: r.key });
    return ok({ basic, item1: { x_axis: rows.map(r => r.key), y_axis: rows.map(r => r.rate) },
      item2: { list: [{ type: '1', item: rows.map((r, i) => item(r, i, rows)) },
        { type: '2', item: rows.filter(r => base.includes(r.key)).map((r, i) => Object.assign(item(r, i, rows), { rank: i + 1 })) }] } });
  }
  if (tab === '2') {
    const side = (l, inter) => l.filter(f => abroad(this, f) === inter);
    const [home, away] = [false, true].map(inter => rank(groupBy(side(out, inter), f => f.fdst)));
    return ok({ item1: { x_axis: units.map(([u]) => u), series: { airport: units.map(([, l]) => rateOf(l)),
      domestic: units.map(([, l]) => rateOf(side(l, false))), international: units.map(([, l]) => rateOf(side(l, true))) } },
    item2: { list: [...Array(Math.max(home.length, away.length)).keys()].map(i => Object.assign({ rank: i + 1 },
      home[i] && { name1: airport(this, home[i].key).airport_name || home[i].key, iata1: home[i].key, rate1: home[i].rate.toFixed(1) + '%' },
      away[i] && { name2: airport(this, away[i].key).airport_name || away[i].key, iata2: away[i].key, rate2: away[i].rate.toFixed(1) + '%' })) } });
  }
  if (tab === '3') {
    const first = firsts(out, all);
    const row = (r, i, name, iata) => {
      const l = r.list;
      return { abnormal_rate: flown(l).length ? Math.round((100 - r.rate) * 10) / 10 : 0, plan: String(l.length),
        actual: String(count(l, gone)), normal: String(count(l, normal)), delay: String(count(l, delayed)),
        cancel: String(count(l, cancelled)), return: String(count(l, returned)), delaying: String(count(l, f => delayed(f) && !gone(f))),
        local: String(count(l, f => !gone(f) && !cancelled(f))), normal_rate: r.rate, name, iata, rank: String(i + 1) };
    };
    const n = count(first, normal), late = count(first, delayed), off = count(first, cancelled);
    return ok({ basic, item1: { item: [{ key: 'normal_rate', name: '始发正常率', value: pctText(n, flown(first).length) },
      { key: 'abnormal_rate', name: '不正常率', value: pctText(flown(first).length - n, flown(first).length) }],
    chart: [{ key: 'normal', name: '正常', value: n, color: '#2acc86' }, { key: 'delay', name: '延误', value: late, color: '#ff9f2e' },
      { key: 'cancel', name: '取消', value: off, color: '#ff5a5a' }] },
    item2: { list: [{ type: 1, name: '航司', item: rank(groupBy(first, f => f.airline)).map((r, i) => row(r, i, airlineName(this, r.key), r.key)) },
      { type: 2, name: '机位', item: rank(groupBy(first, f => String(f.parking_num || ''))).map((r, i) => row(r, i, r.key, '')) }] } });
  }
  const bandOf = f => [1, 2, 4].filter(h => lateBy(f) > h * 3600).length;  // up to 1 h, 1-2 h, 2-4 h, over 4 h
  const band = (l, b) => String(count(l, f => delayed(f) && bandOf(f) === b));
  const limits = this.store.coll('corridor_limits');
  return ok({ basic, item1: { x_axis: units.map(([u]) => u), critical: unitStart(Date.now() / 1000, type), name: '放行正常率',
    series: { plan: units.map(([, l]) => String(l.length)), actual: units.map(([, l]) => String(count(l, gone))),
      delay1: units.map(([, l]) => band(l, 0)), delay12: units.map(([, l]) => band(l, 1)), delay24: units.map(([, l]) => band(l, 2)),
      delay4h: units.map(([, l]) => band(l, 3)), cancel: units.map(([, l]) => String(count(l, cancelled))),
      normal_rate: units.map(([, l]) => rateOf(l).toFixed(1)) } },
  item2: { list: rank(groupBy(out, f => city(f.fdst))).map(r => {
    const points = new Set(r.list.map(f => f.point).filter(Boolean));
    const control = limits.filter(c => points.has(c.point)).map(c => c.content);
    return { direct: r.key + '方向', count: r.list.length, normal_rate: r.rate.toFixed(1) + '%', color: r.rate >= 80 ? '#2acc86' : '#ff9f2e',
      control: control.length ? control.join('；') : '无', special: [...new Set(r.list.map(f => (note(this, f.fdst) || {}).msg_content).filter(Boolean))] };
  }) } });
}

module.exports = { rules: { gone, cancelled, returned, delayed, normal, lateBy, firsts, rateOf, pctText }, periodOf, onDay,
  ops: { analysis_resource: resource, analysis_service: service, analysis_national: national,
  analysis_special: special, analysis_normal: normalRates, analysis_execute: execute, analysis_delay: delay,
  analysis_delay_reasons: delayReasons } };
