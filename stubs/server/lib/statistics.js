// Stand-in back end: statistics computed from the flights of the caller's airport (flights.json): the live tab's
// cards (count/data/live), the flights in process and the AOC flights (count/data/process), the CTOT normal rate of the departures
// (count/data/ensure), each for the period that date_type names (lib/analysis.js periodOf), and the history figures per day
// or month (count/flight_data_statistics/...).
'use strict';

const { chinaDay } = require('./api');
const { rules, periodOf, onDay } = require('./analysis');

const num = v => Number(v) || 0;
const ok = data => ({ code: 0, msg: 'ok', data });
const isIn = f => f.inout === 'in';
// The flight's own time: its scheduled arrival when it comes in, its scheduled departure when it goes out.
const timeOf = f => num(isIn(f) ? f.scheduled_arrtime : f.scheduled_deptime);
const flightsOf = (api, ctx) => api.store.coll('flights').filter(f => f.airport === api.value('$airport', ctx));
const today = () => chinaDay(Date.now() / 1000);
const rate = (part, all) => (all ? (part * 100 / all).toFixed(1) + '%' : '--');
// A departure keeps its CTOT when it goes (actual, else estimated time) from 5 minutes before to 10 after it.
const keepsCtot = f => {
  const go = num(f.actual_deptime) || num(f.estimated_deptime);
  return num(f.ctot) > 0 && go >= num(f.ctot) - 300 && go <= num(f.ctot) + 600;
};
// A departure keeps its TOBT when it leaves its stand (its going time less its taxi time, COBT to CTOT) within 5 minutes
// of it.
const keepsTobt = f => num(f.tobt) > 0 && Math.abs((num(f.actual_deptime) || num(f.estimated_deptime)) - Math.max(0, num(f.ctot) - num(f.cobt))
  - num(f.tobt)) <= 300;
// The departures of the list with a CTOT.
const withCtot = list => list.filter(f => !isIn(f) && num(f.ctot));
// A departure is normal when it goes (actual, else estimated time) at most 15 minutes after its schedule.
const departsOnTime = f => (num(f.actual_deptime) || num(f.estimated_deptime)) <= num(f.scheduled_deptime) + 900;

function item(f) {
  return { flightIn: isIn(f), fnum: f.fnum, vip: num(f.is_vip) === 1, aircraft_num: f.aircraft_num,
    forg_name: f.dep_city_name || f.forg, fdst_name: f.arr_city_name || f.fdst, gate: f.gate || '', parking: f.parking_num || '',
    org_parking: f.org_parking || f.parking_num || '', dst_parking: isIn(f) ? f.parking_num || '' : '', touch_down_runway: f.runway || '',
    info: f.flight_status || '', scheduled_deptime: num(f.scheduled_deptime), estimated_deptime: num(f.estimated_deptime),
    actual_deptime: num(f.actual_deptime), scheduled_arrtime: num(f.scheduled_arrtime), estimated_arrtime: num(f.estimated_arrtime),
    actual_arrtime: num(f.actual_arrtime) };
}

// live: the live tab's cards for date_type (1 today, 0 the operating day), in the order and state of statistics_live.json,
// counted from the flights of that period: the process card as process below counts them (arrivals, departures, departures
// in process, not yet gone, and those gone) and the others by the rules of their detail screens (lib/analysis.js).
function live(ctx) {
  const type = ctx.params.date_type != null && ctx.params.date_type !== '' ? String(ctx.params.date_type) : '1';
  const cards = (this.store.obj('statistics_live') || {})[type];
  if (!cards) return { code: this.codes.not_found, msg: 'not found', data: null };
  const period = periodOf(this, ctx);
  const day = onDay(this, ctx, period);
  const out = day.filter(f => !isIn(f));
  return ok(Object.assign({}, cards, { process: [{ name: '进港航班', value: day.filter(isIn).length },
    { name: '出港航班', value: out.length }, { name: '保障中', value: out.filter(f => !num(f.actual_deptime)).length },
    { name: '已完成', value: out.filter(f => num(f.actual_deptime)).length }] }, { hour: hour(day, period) }, liveCards(day, flightsOf(this, ctx))));
}

// execute: per direction its share gone (count/data/execute) and its flights gone, not yet gone, cancelled and returned;
// ontime: the normal rates (count/data/normal) of the arrivals, departures and first departures (their aircraft's
// arrivals sought among all, the airport's flights), and of all the day's flights as they go (actual, else estimated
// time); delay: per direction the average minutes late of its delayed flights (count/data/delay), green under 15, orange
// under 30, else red; ensure: the departures' shares that keep their TOBT and their CTOT (count/data/ensure), and their
// normal rate.
function liveCards(day, all) {
  const { gone, cancelled, returned, delayed, normal, lateBy, firsts, rateOf } = rules;
  const side = key => day.filter(f => isIn(f) === (key === 'in'));
  const count = (l, keep) => l.filter(keep).length;
  const grid = (name, l) => ({ name, x1_name: '计划', x1: count(l, f => !cancelled(f)), x2_name: '正常', x2: count(l, normal),
    value: rateOf(l).toFixed(1) + '%' });
  const minutes = l => (l.length ? Math.round(l.reduce((n, f) => n + lateBy(f), 0) / 60 / l.length) : 0);
  const out = side('out');
  return {
    execute: ['in', 'out'].map(key => ({ key, chart: { value: rate(count(side(key), gone), side(key).length) },
      item: [['已执行', gone], ['未执行', f => !gone(f) && !cancelled(f) && !returned(f)], ['取消', cancelled], ['备降', returned]]
        .map(([status, keep]) => ({ status, status_num: count(side(key), keep) })) })),
    ontime: { analysis: [grid('进港正常率', side('in')), grid('出港正常率', out), grid('始发正常率', firsts(out, all))],
      est_normal_rate: rateOf(day).toFixed(1) + '%' },
    delay: ['in', 'out'].map(key => {
      const y = minutes(side(key).filter(delayed));
      return { x: key === 'in' ? '进港平均延误' : '出港平均延误', y, key, color: y < 15 ? '#00c97c' : y < 30 ? '#fda50c' : '#e75951', unit: 'min' };
    }),
    ensure: [{ x: 'TOBT符合率', y: rate(count(out, keepsTobt), count(out, f => num(f.tobt))), key: 'tobt' },
      { x: 'CTOT执行率', y: rate(count(withCtot(out), keepsCtot), withCtot(out).length), key: 'ctot' },
      { x: '放行正常率', y: rateOf(out).toFixed(1) + '%', key: 'release' }],
  };
}

// hour: the period's flights per hour, each hour given by its end (item_in/item_out, seconds): arrivals and departures
// that take place in it (actual, else estimated time; actual_in/out) and the delayed ones among them (status 4;
// delay_in/out); the day's delayed and cancelled (status 3) arrivals and departures.
function hour(day, [start, end]) {
  const ends = [...Array((end + 1 - start) / 3600).keys()].map(h => start + (h + 1) * 3600);
  const at = f => (isIn(f) ? num(f.actual_arrtime) || num(f.estimated_arrtime) : num(f.actual_deptime) || num(f.estimated_deptime));
  const late = f => num(f.flight_status_code) === 4;
  const per = (list, keep) => ends.map(e => list.filter(f => at(f) >= e - 3600 && at(f) < e && keep(f)).length);
  const ins = day.filter(f => isIn(f) && num(f.flight_status_code) !== 3);
  const outs = day.filter(f => !isIn(f) && num(f.flight_status_code) !== 3);
  const cancelled = inbound => day.filter(f => isIn(f) === inbound && num(f.flight_status_code) === 3).length;
  return { chart: { item_in: ends, item_out: ends, actual_in: per(ins, () => true), actual_out: per(outs, () => true),
    delay_in: per(ins, late), delay_out: per(outs, late) },
    count: { delay_in: ins.filter(late).length, cancel_in: cancelled(true), delay_out: outs.filter(late).length, cancel_out: cancelled(false) } };
}

// the flights grouped by the name of their last node recorded ('未开始保障' before any)
function byLastNode(store, flights) {
  const nodes = store.coll('flight_nodes');
  const groups = new Map();
  for (const f of flights) {
    const last = nodes.filter(n => String(n.fid) === String(f.fid)).sort((a, b) => num(b.node_time) - num(a.node_time))[0];
    const title = last ? last.node_name : '未开始保障';
    if (!groups.has(title)) groups.set(title, []);
    groups.get(title).push(f);
  }
  return groups;
}

// process: the period's departures not yet gone, grouped by the last process node recorded for them (flight_nodes), each
// group with its share of them; aoc: its flights cancelled, delayed or diverted (status 3, 4, 5).
function process(ctx) {
  const day = onDay(this, ctx, periodOf(this, ctx));
  const waiting = day.filter(f => !isIn(f) && !num(f.actual_deptime)).sort((a, b) => timeOf(a) - timeOf(b));
  const groups = byLastNode(this.store, waiting);
  return ok({
    ensure: [...groups].map(([title, list]) => ({ title, progress: `${list.length}/${waiting.length}`, list: list.map(item) })),
    aoc: day.filter(f => [3, 4, 5].includes(num(f.flight_status_code))).sort((a, b) => timeOf(a) - timeOf(b)).map(item),
  });
}

// ensure: of the period's departures (date_type 0: the operating day, else the date sent, yyyy-MM-dd, or today), the share
// that keeps its CTOT, per destination (chart1) and per airline (chart2).
function ensure(ctx) {
  const out = withCtot(onDay(this, ctx, periodOf(this, ctx)));
  const chart = (title, key) => {
    const names = [...new Set(out.map(key))].sort();
    return { title, x_axis: names, value: names.map(n => rate(out.filter(f => key(f) === n && keepsCtot(f)).length,
      out.filter(f => key(f) === n).length)) };
  };
  return ok({ chart1: chart('航点CTOT正常率', f => f.arr_city_name || f.fdst), chart2: chart('航司CTOT正常率', f => f.airline) });
}

// history: one row per day (date_type d) or month (m) from start to end that has flights: executed, cancelled and
// diverted flights, passenger and cargo flights at home and abroad (airports.json is_china), and the departures'
// normal rates (released, first of their aircraft that day, and both weighted by count).
function history(ctx) {
  const P = ctx.params;
  const len = P.date_type === 'm' ? 7 : 10;
  const abroad = new Set(this.store.coll('airports').filter(a => String(a.is_china) === '0').map(a => a.iata));
  const rows = new Map();
  for (const f of flightsOf(this, ctx)) {
    const key = chinaDay(timeOf(f)).slice(0, len);
    if ((P.start && key < P.start) || (P.end && key > P.end)) continue;
    if (!rows.has(key)) rows.set(key, []);
    rows.get(key).push(f);
  }
  return ok([...rows].sort().map(([key, list]) => {
    const kind = (cargo, inter) => list.filter(f => !!f.is_cargo_flight === cargo && abroad.has(isIn(f) ? f.forg : f.fdst) === inter).length;
    const out = list.filter(f => !isIn(f));
    const first = out.filter(f => !list.some(g => isIn(g) && g.aircraft_num === f.aircraft_num && timeOf(g) < timeOf(f)));
    const normal = out.filter(departsOnTime).length;
    const firstNormal = first.filter(departsOnTime).length;
    return { date_key: key, flight_execute_num: list.filter(f => num(isIn(f) ? f.actual_arrtime : f.actual_deptime)).length,
      flight_cancel_num: list.filter(f => num(f.flight_status_code) === 3).length,
      flight_alternate_descent_num: list.filter(f => num(f.flight_status_code) === 5).length,
      flight_guest_dome_num: kind(false, false), flight_guest_inter_num: kind(false, true),
      flight_cargo_dome_num: kind(true, false), flight_cargo_inter_num: kind(true, true),
      out_release_normal_rate: rate(normal, out.length), out_starting_normal_rate: rate(firstNormal, first.length),
      out_weighting_normal_rate: rate(normal + firstNormal, out.length + first.length) };
  }));
}

module.exports = { ops: { statistics_live: live, statistics_process: process, statistics_ensure: ensure, statistics_history: history } };

// The legacy analysis screens (form/*): sums of the dated figures of statistics_figures.json (per hour 'yyyy-MM-dd HH',
// airport, airline, in/out: planned flights, delays 30-1H/1-2H/2-4H/4H+, cancelled, alternate, turnback, slideback, at a
// bridge, first departures [planned, delayed, cancelled, returned]) of the caller's airport whose unit key (date_type h,
// d or m: the time cut to 'yyyy-MM-dd HH', 'yyyy-MM-dd' or 'yyyy-MM') lies in the range sent (start_date/end_date or
// start/end), and of the direction (in_or_out in, out; all or none is both) and airline (airlines_iata) sent.
// A figure marked international (true) is of flights abroad, the others of domestic ones.
const UNIT = { h: 13, d: 10, m: 7 };
const sum = (list, f) => list.reduce((n, x) => n + f(x), 0);
const delayed = x => sum(x.delays || [], Number);
const abnormal = x => delayed(x) + num(x.cancel) + num(x.alternate) + num(x.turnback) + num(x.slideback);
const done = x => num(x.plan) - num(x.cancel);  // executed: planned less cancelled
const share = (part, all) => (all ? Math.round(part * 10000 / all) / 10000 : 0);
const unitOf = P => (UNIT[P.date_type] ? P.date_type : 'd');
const epoch = key => Date.parse((key.length === 7 ? key + '-01' : key.slice(0, 10)) + 'T' + (key.length === 13 ? key.slice(11) : '00')
  + ':00:00+08:00') / 1000;

function figures(api, ctx, inout) {
  const P = ctx.params;
  const len = UNIT[unitOf(P)];
  const from = String(P.start_date || P.start || '').slice(0, len), to = String(P.end_date || P.end || '').slice(0, len);
  const dir = inout || P.in_or_out;
  return ((api.store.obj('statistics_figures') || {}).figures || []).filter(x => x.airport === api.value('$airport', ctx)
    && (!from || x.time.slice(0, len) >= from) && (!to || x.time.slice(0, len) <= to)
    && (dir !== 'in' && dir !== 'out' || x.inout === dir) && (!P.airlines_iata || x.airline === P.airlines_iata));
}

// The figures by unit key, in time order: [[key, figures], ...].
function byUnit(list, P) {
  const len = UNIT[unitOf(P)];
  const rows = new Map();
  for (const x of list.slice().sort((a, b) => (a.time < b.time ? -1 : 1))) {
    const key = x.time.slice(0, len);
    if (!rows.has(key)) rows.set(key, []);
    rows.get(key).push(x);
  }
  return [...rows];
}

// The figures by airline (airlines.json's Chinese name), the best normal rate first: [[code, name, figures], ...].
function byAirline(api, list, rateOf) {
  const names = new Map(api.store.coll('airlines').map(a => [a.code, a.cn_name || a.airline_name]));
  return [...new Set(list.map(x => x.airline))].map(code => [code, names.get(code) || code, list.filter(x => x.airline === code)])
    .sort((a, b) => rateOf(b[2]) - rateOf(a[2]));
}

const baseAirlines = (api, ctx) => ((api.store.obj('statistics_figures') || {}).base_airlines || {})[api.value('$airport', ctx)] || [];
const delayCounts = list => ({ '30-1H': sum(list, x => num((x.delays || [])[0])), '1-2H': sum(list, x => num((x.delays || [])[1])),
  '2-4H': sum(list, x => num((x.delays || [])[2])), '4H+': sum(list, x => num((x.delays || [])[3])) });

// abnormalFlightStatistic: a row per unit (plan, normal, abnormal, its kinds and delay bands) and each kind's share of the
// irregular flights.
function abnormalFlights(ctx) {
  const list = figures(this, ctx);
  const kinds = [['延误', delayed, '#ff9f2e'], ['取消', x => num(x.cancel), '#ff5a5a'], ['备降', x => num(x.alternate), '#5b8ff9'],
    ['返航', x => num(x.turnback), '#8e7cc3'], ['滑回', x => num(x.slideback), '#e87ab0']];
  const all = sum(list, abnormal);
  const s = String;
  return ok({ abnormal_percent: list.length ? kinds.map(([x, f, color]) => ({ x, y: share(sum(list, f), all), color })) : [],
    statistic_data_list: byUnit(list, ctx.params).map(([date, l]) => Object.assign({ date, plan: s(sum(l, x => num(x.plan))),
      normal: s(sum(l, x => num(x.plan) - abnormal(x))), abnormal: s(sum(l, abnormal)), delay: s(sum(l, delayed)),
      cancel: s(sum(l, x => num(x.cancel))), alternate: s(sum(l, x => num(x.alternate))), turnback: s(sum(l, x => num(x.turnback))),
      slideback: s(sum(l, x => num(x.slideback))) }, Object.fromEntries(Object.entries(delayCounts(l)).map(([k, v]) => [k, s(v)])))) });
}

// punctualityRateStatistic (category airport): per unit the planned and executed flights, the normal rate of the executed
// (normal: not irregular), cancelled and delay bands; the range's rate and its normal, delayed and cancelled flights.
// Category airlines: that rate, normal and executed flights per base airline, the best first; country: the airlines ranked
// by that rate over the domestic flights (d_) beside those ranked over the international ones (i_), a row per rank.
function punctuality(ctx) {
  const category = ctx.params.category || 'airport';
  if (!['airport', 'airlines', 'country'].includes(category)) return { code: this.codes.not_found, msg: 'not found', data: null };
  const list = figures(this, ctx, ctx.params.in_or_out === 'in' ? 'in' : 'out');
  const word = ctx.params.in_or_out === 'in' ? '进港' : '出港';
  const normal = l => sum(l, x => num(x.plan) - abnormal(x));
  if (category === 'airlines') {
    const rows = byAirline(this, list.filter(x => baseAirlines(this, ctx).includes(x.airline)), departRate);
    return ok({ statistic_data_list: rows.map(([, x, l]) => ({ x, y: departRate(l) })),
      ranking_list: rows.map(([, name, l]) => ({ name, rate: departRate(l), normal: String(normal(l)), all: String(sum(l, done)) })) });
  }
  if (category === 'country') {
    const [home, abroad] = [false, true].map(inter => byAirline(this, list.filter(x => !!x.international === inter), departRate));
    return ok({ ranking_list: [...Array(Math.max(home.length, abroad.length)).keys()].map(i => Object.assign({},
      home[i] && { d_name: home[i][1], d_rate: departRate(home[i][2]) }, abroad[i] && { i_name: abroad[i][1], i_rate: departRate(abroad[i][2]) })) });
  }
  return ok({ punctuality_rate: share(normal(list), sum(list, done)),
    statistic_data_list: byUnit(list, ctx.params).map(([date, l]) => Object.assign({ date, sch: sum(l, x => num(x.plan)),
      act: sum(l, done), rate: share(normal(l), sum(l, done)), estimate_rate: share(normal(l), sum(l, done)),
      cancel: sum(l, x => num(x.cancel)) }, delayCounts(l))),
    pie_chart_data: list.length ? [{ x: '正常' + word, y: normal(list), color: '#2acc86' },
      { x: '延误' + word, y: sum(list, x => abnormal(x) - num(x.cancel)), color: '#ff9f2e' },
      { x: '取消' + word, y: sum(list, x => num(x.cancel)), color: '#ff5a5a' }] : [] });
}

// airportOnTime / airlineOnTime: the departures' normal rate per unit (x: its start in seconds) or per base airline (x:
// its name), and the list of the airlines (the base ones) with normal and executed departures, the best first.
const departRate = l => share(sum(l, x => num(x.plan) - abnormal(x)), sum(l, done));
function departOnTime(ctx, base) {
  let list = figures(this, ctx, 'out');
  if (base) list = list.filter(x => baseAirlines(this, ctx).includes(x.airline));
  const airlines = byAirline(this, list, departRate);
  return ok({ chart: base ? airlines.map(([, x, l]) => ({ x, y: departRate(l) }))
    : byUnit(list, ctx.params).map(([key, l]) => ({ x: String(epoch(key)), y: departRate(l) })),
    list: airlines.map(([, name, l]) => ({ name, normal_rate: departRate(l), normal: String(sum(l, x => num(x.plan) - abnormal(x))),
      all_count: String(sum(l, done)) })) });
}

// airportOnBridgeRate / airlineOnBridgeRate: of the executed flights, those at a bridge and their share, per unit (item: its
// start in seconds) or per base airline (item: its name), the chart the same.
const bridgeRate = l => share(sum(l, x => num(x.bridge)), sum(l, done));
function bridge(ctx, base) {
  let list = figures(this, ctx, 'all');
  if (base) list = list.filter(x => baseAirlines(this, ctx).includes(x.airline));
  const rows = base ? byAirline(this, list, bridgeRate).map(([, name, l]) => [name, l])
    : byUnit(list, ctx.params).map(([key, l]) => [epoch(key), l]);
  return ok({ chart: rows.map(([x, l]) => ({ x, y: bridgeRate(l) })),
    list: rows.map(([item, l]) => ({ item, total: sum(l, done), on_bridge: sum(l, x => num(x.bridge)), bridge_rate: bridgeRate(l) })) });
}

// departingFlightStatus: the first departures of the range: their normal rate (of those gone), counts, the normal and delayed
// shares, and a row per airline, the best first.
function departing(ctx) {
  const list = figures(this, ctx, 'out').filter(x => x.first);
  const f = i => l => sum(l, x => num(x.first[i]));
  const [plan, late, cancel, back] = [f(0), f(1), f(2), f(3)];
  const gone = l => plan(l) - cancel(l) - back(l);
  const normal = l => gone(l) - late(l);
  const rate = l => share(normal(l), gone(l));
  const s = String;
  return ok({ progress: [{ x: '首班正常率', y: list.length ? rate(list) : -1 }],
    grid: [['计划', plan], ['正常', normal], ['延误', late], ['取消', cancel]].map(([x, g]) => ({ x, y: g(list), t: 0 })),
    pie: list.length ? [{ x: '正常', y: share(normal(list), gone(list)), color: '#2acc86' },
      { x: '延误', y: share(late(list), gone(list)), color: '#ff9f2e' }] : [],
    rank: byAirline(this, list, rate).map(([, name, l]) => ({ name, plan: s(plan(l)), normal: s(normal(l)), finish: s(gone(l)),
      unfinish: '0', delay: s(late(l)), cancel: s(cancel(l)), return: s(back(l)), rate: rate(l) })),
    parking_rank: [], all: [], other_rank: [] });
}

Object.assign(module.exports.ops, { statistics_abnormal: abnormalFlights, statistics_punctuality: punctuality,
  statistics_departing: departing,
  statistics_airport_ontime: function (ctx) { return departOnTime.call(this, ctx, false); },
  statistics_airline_ontime: function (ctx) { return departOnTime.call(this, ctx, true); },
  statistics_airport_bridge: function (ctx) { return bridge.call(this, ctx, false); },
  statistics_airline_bridge: function (ctx) { return bridge.call(this, ctx, true); } });

// The legacy analysis's live screens (form/dataLive, parkingUseWarning, parkingInfo and get_parking_info,
// inoutActualCondition, processNodeList), from today's flights of the caller's airport, its stands (parking_places.json:
// parking_attr 1 a contact stand, else remote; area) and the process nodes recorded (flight_nodes).
const dayStart = () => Date.parse(today() + 'T00:00:00+08:00') / 1000;
const todays = (api, ctx) => flightsOf(api, ctx).filter(f => chinaDay(timeOf(f)) === today());
const actualOf = f => num(isIn(f) ? f.actual_arrtime : f.actual_deptime);
const onTime = f => actualOf(f) <= timeOf(f) + 900;
const status = code => f => num(f.flight_status_code) === code;
const standsOf = (api, ctx) => api.store.coll('parking_places').filter(p => p.airport === api.value('$airport', ctx));
const near = p => num(p.parking_attr) === 1;

// A plane's stays on its stand: from its arrival (actual time) until its aircraft's next departure goes, or from the
// day's start until its first departure goes; a stay not ended yet lasts to the day's end ([stand, from, to]).
function stays(day) {
  const end = dayStart() + 86400;
  const next = f => day.filter(g => !isIn(g) && g.aircraft_num === f.aircraft_num && timeOf(g) > timeOf(f)).sort((a, b) => timeOf(a) - timeOf(b))[0];
  const until = g => (g && actualOf(g)) || end;
  return day.filter(f => f.parking_num && (isIn(f) ? actualOf(f) : !day.some(g => isIn(g) && g.aircraft_num === f.aircraft_num && timeOf(g) < timeOf(f))))
    .map(f => (isIn(f) ? [f.parking_num, actualOf(f), until(next(f))] : [f.parking_num, dayStart(), until(f)]));
}
// The stands with a plane from `from` to `to` (seconds).
const standsUsed = (day, from, to) => new Set(stays(day).filter(([, a, b]) => a < to && b > from).map(([p]) => p));
// The stands with a plane now: those of the stays not ended.
const standsTaken = day => new Set(stays(day).filter(([, , b]) => b >= dayStart() + 86400).map(([p]) => p));

// brief_in_port / brief_out_port: the on-time rate of the flights executed (at most 15 minutes after schedule), their
// normal and delayed ones, the share executed, and the planned, executed and cancelled flights.
function brief(list, word) {
  const done = list.filter(actualOf), normal = done.filter(onTime).length;
  return { ontime_rate: share(normal, done.length),
    pie: [{ x: '正常' + word, y: normal, color: '#2acc86' }, { x: '延误' + word, y: done.length - normal, color: '#ff9f2e' }],
    progress: [{ x: '已执行', y: share(done.length, list.length), t: 0 }, { x: '未执行', y: share(list.length - done.length, list.length), t: 0 }],
    grid: [{ x: '计划', y: list.length, t: 0 }, { x: '已执行', y: done.length, t: 0 }, { x: '取消', y: list.filter(status(3)).length, t: 0 }] };
}

// dataLive: the airport's state (statistics_legacy.json), arrivals and departures, the VIP flights (those not yet
// executed in service), the stands taken now (contact and remote), and the first departures of the day (of an aircraft
// with no arrival before them) with the on-time rate of those gone.
function dataLive(ctx) {
  const day = todays(this, ctx);
  const stands = standsOf(this, ctx), taken = standsTaken(day);
  const use = l => l.filter(p => taken.has(p.parking_num)).length;
  const vip = day.filter(f => num(f.is_vip) === 1);
  const first = day.filter(f => !isIn(f) && !day.some(g => isIn(g) && g.aircraft_num === f.aircraft_num && timeOf(g) < timeOf(f)));
  const gone = first.filter(actualOf);
  const state = (this.store.obj('statistics_legacy') || {}).live || {};
  return ok({ state: state.state, state_color: state.state_color,
    brief_in_port: brief(day.filter(isIn), '进港'), brief_out_port: brief(day.filter(f => !isIn(f)), '出港'),
    careservice: [{ x: '要客', y: vip.length, t: 0 }, { x: '重要保障', y: vip.filter(f => !actualOf(f)).length, t: 0 }],
    parking_count: { use: String(use(stands)), un_use: String(stands.length - use(stands)),
      grid: [['近机位', stands.filter(near)], ['远机位', stands.filter(p => !near(p))]].map(([x, l]) => ({ x, use: String(use(l)), all: String(l.length) })) },
    first_dep_rate: { ontime_rate: share(gone.filter(onTime).length, gone.length),
      grid: [{ x: '首班计划', y: first.length, t: 0 }, { x: '首班正常', y: gone.filter(onTime).length, t: 0 }] } });
}

// parkingUseWarning: the stands with a plane in each hour of today (date: its start).
function parkingUse(ctx) {
  const day = todays(this, ctx);
  return ok({ array: [...Array(24).keys()].map(h => dayStart() + h * 3600).map(date => ({ date, actual: standsUsed(day, date, date + 3600).size })) });
}

// parkingInfo / get_parking_info: contact and remote stands taken now and free, per area; the day's arrivals and
// departures (not cancelled), in all (date: the day's start) and per hour (actual, else estimated time) from the first
// hour with flights to the last.
function parkingInfo(ctx) {
  const day = todays(this, ctx), taken = standsTaken(day);
  const count = l => ({ use: l.filter(p => taken.has(p.parking_num)).length, un_use: l.filter(p => !taken.has(p.parking_num)).length });
  const progress = [['近机位', standsOf(this, ctx).filter(near)], ['远机位', standsOf(this, ctx).filter(p => !near(p))]]
    .map(([x, l]) => Object.assign({ x }, count(l), { array: [...new Set(l.filter(p => p.area).map(p => p.area))].sort()
      .map(area => Object.assign({ x: area }, count(l.filter(p => p.area === area)))) }));
  const flown = day.filter(f => num(f.flight_status_code) !== 3);
  const at = f => actualOf(f) || num(isIn(f) ? f.estimated_arrtime : f.estimated_deptime) || timeOf(f);
  const hours = flown.map(f => Math.floor((at(f) - dayStart()) / 3600));
  const row = (date, l) => ({ date, in: l.filter(isIn).length, out: l.filter(f => !isIn(f)).length });
  const list = flown.length ? [row(dayStart(), flown)].concat([...Array(Math.max(...hours) - Math.min(...hours) + 1).keys()]
    .map(i => dayStart() + (Math.min(...hours) + i) * 3600).map(h => row(h, flown.filter(f => at(f) >= h && at(f) < h + 3600)))) : [];
  return ok({ progress, list });
}

// inoutActualCondition: of today's arrivals (in_or_out in) or departures, the share executed, and the planned,
// executed, cancelled and diverted (arrivals) or returned (departures) ones (status 5).
function inoutCondition(ctx) {
  const inbound = ctx.params.in_or_out !== 'out';
  const list = todays(this, ctx).filter(f => isIn(f) === inbound);
  const done = list.filter(actualOf).length;
  return ok({ condition_percent: [{ x: '已执行', y: share(done, list.length), t: 0 }, { x: '未执行', y: share(list.length - done, list.length), t: 0 }],
    condition_data: [[inbound ? '计划进港' : '计划出港', list.length], [inbound ? '已进港' : '已出港', done],
      ['取消', list.filter(status(3)).length], [inbound ? '备降' : '返航', list.filter(status(5)).length]].map(([x, y]) => ({ x, y: String(y) })) });
}

// processNodeList: today's departures gone, those not yet gone nor cancelled (in process) grouped by the last node recorded for them
// (progress: the group's share of them), the planes on stands, the AOC flights (cancelled, delayed, diverted), the
// arrivals still to come (not cancelled nor diverted) and the departures in process past their scheduled time.
function processNodes(ctx) {
  const day = todays(this, ctx);
  const out = day.filter(f => !isIn(f)), waiting = out.filter(f => !actualOf(f) && !status(3)(f)).sort((a, b) => timeOf(a) - timeOf(b));
  const groups = byLastNode(this.store, waiting);
  return ok({ stop: standsTaken(day).size, aoc: day.filter(f => [3, 4, 5].includes(num(f.flight_status_code))).length,
    finish: out.filter(actualOf).length, processing: waiting.length,
    will_in_port: day.filter(f => isIn(f) && !actualOf(f) && ![3, 5].includes(num(f.flight_status_code))).length,
    delay_in_airport: waiting.filter(f => timeOf(f) < Date.now() / 1000).length,
    array: [...groups].map(([title, list]) => ({ title, progress: `${list.length}/${waiting.length}`, item_array: list.map(f => ({
      fnum: f.fnum, fdst: f.fdst, aircraft_num: f.aircraft_num, gate: f.gate || '', parking: f.parking_num || '',
      scheduled_deptime: num(f.scheduled_deptime), estimated_deptime: num(f.estimated_deptime), is_vip: String(num(f.is_vip)) })) })) });
}

Object.assign(module.exports.ops, { legacy_live: dataLive, legacy_parking_use: parkingUse, legacy_parking_info: parkingInfo,
  legacy_inout: inoutCondition, legacy_process_nodes: processNodes });
