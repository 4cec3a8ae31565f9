// Stand-in back end: statistics computed from the flights of the caller's airport (flights.json): the live tab's
// process card (count/data/live), the flights in process and the AOC flights (count/data/process), the CTOT normal rate of the departures of a day
// (count/data/ensure) and the history figures per day or month (count/flight_data_statistics/...).
'use strict';

const { chinaDay } = require('./api');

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

// live: the live tab's cards of statistics_live.json for date_type (1 today, 0 yesterday), its process card counted
// from the flights of that day as process below counts them: arrivals, departures, departures in process (not yet
// gone) and those gone.
function live(ctx) {
  const type = ctx.params.date_type != null && ctx.params.date_type !== '' ? String(ctx.params.date_type) : '1';
  const cards = (this.store.obj('statistics_live') || {})[type];
  if (!cards) return { code: this.codes.not_found, msg: 'not found', data: null };
  const when = chinaDay(Date.now() / 1000 - (type === '0' ? 86400 : 0));
  const day = flightsOf(this, ctx).filter(f => chinaDay(timeOf(f)) === when);
  const out = day.filter(f => !isIn(f));
  return ok(Object.assign({}, cards, { process: [{ name: '进港航班', value: day.filter(isIn).length },
    { name: '出港航班', value: out.length }, { name: '保障中', value: out.filter(f => !num(f.actual_deptime)).length },
    { name: '已完成', value: out.filter(f => num(f.actual_deptime)).length }] }, { hour: hour(day, when) }));
}

// hour: the day's flights per hour, each hour given by its end (item_in/item_out, seconds): arrivals and departures
// that take place in it (actual, else estimated time; actual_in/out) and the delayed ones among them (status 4;
// delay_in/out); the day's delayed and cancelled (status 3) arrivals and departures.
function hour(day, when) {
  const start = Date.parse(when + 'T00:00:00+08:00') / 1000;
  const ends = [...Array(24).keys()].map(h => start + (h + 1) * 3600);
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

// process: today's departures not yet gone, grouped by the last process node recorded for them (flight_nodes), each
// group with its share of them; aoc: today's flights cancelled, delayed or diverted (status 3, 4, 5).
function process(ctx) {
  const day = flightsOf(this, ctx).filter(f => chinaDay(timeOf(f)) === today());
  const waiting = day.filter(f => !isIn(f) && !num(f.actual_deptime)).sort((a, b) => timeOf(a) - timeOf(b));
  const nodes = this.store.coll('flight_nodes');
  const groups = new Map();
  for (const f of waiting) {
    const last = nodes.filter(n => String(n.fid) === String(f.fid)).sort((a, b) => num(b.node_time) - num(a.node_time))[0];
    const title = last ? last.node_name : '未开始保障';
    if (!groups.has(title)) groups.set(title, []);
    groups.get(title).push(f);
  }
  return ok({
    ensure: [...groups].map(([title, list]) => ({ title, progress: `${list.length}/${waiting.length}`, list: list.map(item) })),
    aoc: day.filter(f => [3, 4, 5].includes(num(f.flight_status_code))).sort((a, b) => timeOf(a) - timeOf(b)).map(item),
  });
}

// ensure: of the departures of the day sent (date, yyyy-MM-dd; default today), the share that keeps its CTOT, per
// destination (chart1) and per airline (chart2).
function ensure(ctx) {
  const day = ctx.params.date || today();
  const out = flightsOf(this, ctx).filter(f => !isIn(f) && num(f.ctot) && chinaDay(timeOf(f)) === day);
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
