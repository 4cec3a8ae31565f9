// Stand-in back end: the flight detail answer (the app's ModelFlightDetails) computed from the data folder:
// the flight of flights.json, its airports (airports.json), the flights flown before and after it by the same
// aircraft, its process nodes (flight_nodes.json), its loads (flight_loads.json, or what the app entered through
// entry_cargo_info), its newest dynamic message (flight_dynamic_msgs.json) and the user's attentions
// (flight_attention / fnum_attention), and whether its electronic process bill (ebs_bills.json) is signed; the
// segment carries its aircraft's seat type (aircraft.json).
'use strict';
const { nodePics, billSummary, processOf } = require('./flight_extra');
const { signatureComplete } = require('./ebs_bill');

// flights.json may hold a status as a number or as a short code
const STATUS = { SCH: 0, BOR: 0, DEP: 1, ARR: 2, LND: 2, CNL: 3, DLY: 4, ALT: 5, RTN: 5 };

function statusCode(v) {
  if (typeof v === 'number') return v;
  if (/^-?\d+$/.test(String(v))) return parseInt(v, 10);
  return v in STATUS ? STATUS[v] : -1;
}

function num(v) {
  return v === undefined || v === null || v === '' ? 0 : Number(v) || 0;
}

function text(v) {
  return v === undefined || v === null ? '0' : String(v);
}

// The loads of a flight as flat counts: flight_loads.json, overridden by what the app entered through
// entry_cargo_info (kept in cargo_info as {fid, crew: {...}, cargo: [{fid, adult_num, ...}]}).
function loadsOf(store, flight) {
  const entered = store.coll('cargo_info').filter(l => String(l.fid) === String(flight.fid)).pop() || {};
  const cargo = [].concat(entered.cargo || []);
  return Object.assign({}, store.coll('flight_loads').find(l => String(l.fid) === String(flight.fid)),
    typeof entered.crew === 'object' ? entered.crew : {},
    cargo.find(c => String(c.fid) === String(flight.fid)) || cargo[0] || {});
}

function flightDetail(api, ctx) {
  const store = api.store;
  const uid = String(api.value('$uid', ctx));
  const here = api.value('$airport', ctx);
  const flight = store.coll('flights').find(f => String(f.fid) === String(ctx.params.fid));
  if (!flight) return { code: api.codes.not_found, msg: 'not found', data: null };
  const airports = store.coll('airports');
  const airportOf = iata => airports.find(a => a.iata === iata) || {};
  const end = (iata, cityName, scheduled, estimated, actual) => ({
    airport_iata: iata,
    airport_name_cn: cityName || airportOf(iata).name || iata,
    airport_type: iata === here ? 1 : 0,
    scheduled_time: num(scheduled),
    estimated_time: num(estimated),
    actual_time: num(actual),
    status_text: flight.flight_status || '',
    status: statusCode(flight.flight_status_code),
    temperature: airportOf(iata).temperature || '',
    airport_lat: num(airportOf(iata).lat),
    airport_lon: num(airportOf(iata).lon),
  });
  const code = statusCode(flight.flight_status_code);
  const segment = {
    fid: flight.fid, forg: flight.forg, fdst: flight.fdst,
    aircraft_num: flight.aircraft_num, aircraft_model: flight.aircraft_type || flight.ftype || '',
    aircraft_seat_type: (store.coll('aircraft').find(a => a.aircraft_num === flight.aircraft_num) || {}).aircraft_seat_type || '',
    flight_status_code: code, is_current: 1, is_segment: num(flight.is_segment),
    forg_info: end(flight.forg, flight.dep_city_name, flight.scheduled_deptime, flight.estimated_deptime, flight.actual_deptime),
    fdst_info: end(flight.fdst, flight.arr_city_name, flight.scheduled_arrtime, flight.estimated_arrtime, flight.actual_arrtime),
  };

  // the same aircraft's flights in time order give the previous and the following flight
  const rotation = store.coll('flights').filter(f => f.aircraft_num && f.aircraft_num === flight.aircraft_num)
    .sort((a, b) => num(a.scheduled_deptime) - num(b.scheduled_deptime));
  const at = rotation.indexOf(flight);
  const brief = f => f && {
    fid: f.fid, fnum: f.fnum, forg: f.forg, fdst: f.fdst, flight_status_code: statusCode(f.flight_status_code),
    scheduled_deptime: num(f.scheduled_deptime), scheduled_arrtime: num(f.scheduled_arrtime),
    estimated_deptime: num(f.estimated_deptime), estimated_arrtime: num(f.estimated_arrtime),
    actual_deptime: num(f.actual_deptime), actual_arrtime: num(f.actual_arrtime),
  };

  // the latest process node of the flight (for a departure: of the aircraft's previous flight as well)
  const nodes = store.coll('flight_nodes').filter(n => String(n.fid) === String(flight.fid))
    .sort((a, b) => num(a.node_time) - num(b.node_time));
  const last = nodes[nodes.length - 1];
  const process = last ? {
    process_node_name: last.node_name, process_node_time: num(last.node_time),
    type: flight.inout === 'in' ? 3 : 0,
    related_detail: nodes.map((n, i) => ({ node_name: n.node_name, node_time: num(n.node_time), node_sort: i + 1 })),
  } : null;

  const loads = loadsOf(store, flight);
  const passenger = {
    first_class_num: text(loads.first_class_num), business_class_num: text(loads.business_class_num),
    economy_class_num: text(loads.economy_class_num), adult_num: text(loads.adult_num),
    children_num: text(loads.children_num), babies_num: text(loads.babies_num),
  };
  const crew = { pilot_num: text(loads.pilot_num), steward_num: text(loads.steward_num), security_num: text(loads.security_num) };
  const cargo = {
    baggage_num: text(loads.baggage_num), baggage_weight: text(loads.baggage_weight),
    goods_num: text(loads.goods_num), goods_weight: text(loads.goods_weight),
    mail_num: text(loads.mail_num), mail_weight: text(loads.mail_weight),
  };
  const sum = (o, keys) => String(keys.reduce((s, k) => s + num(o[k]), 0));

  // the flight's newest dynamic message (flight_dynamic_msgs.json)
  const dynamic = store.coll('flight_dynamic_msgs').filter(m => String(m.fid) === String(flight.fid))
    .sort((a, b) => num(a.time) - num(b.time)).pop();
  const times = [['TOBT', flight.tobt], ['COBT', flight.cobt], ['CTOT', flight.ctot]]
    .map(([name, value]) => ({ name, value: num(value) }));
  const info = {
    fid: flight.fid, funm: flight.fnum, forg: flight.forg, fdst: flight.fdst, in_or_out: flight.inout,
    flight_status_code: code, status_show: flight.flight_status || '',
    parking: flight.parking_num, runway: flight.runway, gate: flight.gate, baggage_turntable: flight.baggage_turntable,
    check_in_num: text(flight.check_in_num), security_check_num: text(flight.security_check_num),
    board_num: text(flight.board_num),
    tobt: num(flight.tobt), fdate: num(flight.scheduled_deptime), is_strict_ctrl: num(flight.is_strict_ctrl),
    is_cargo_flight: !!flight.is_cargo_flight && flight.is_cargo_flight !== '0', is_vip: !!num(flight.is_vip),
    signature_is_complete: signatureComplete(api, flight),
    computing_data: flight.inout === 'out' ? times : [],
    attention_info: {
      is_flight_attention: store.coll('flight_attention').some(a => String(a.uid) === uid && String(a.fid) === String(flight.fid)),
      is_fnum_attention: store.coll('fnum_attention').some(a => String(a.uid) === uid && a.fnum === flight.fnum),
    },
    process_info: process,
    dynamic_msg: dynamic ? { msg: dynamic.msg, time: num(dynamic.time) } : null,
  };
  return {
    code: 0, msg: 'ok', data: Object.assign(billSummary(api, ctx, flight), {
      flight_info: info,
      flight_segments: [segment],
      flight_cargo: {
        passenger, crew, cargo,
        passenger_total: sum(passenger, ['adult_num', 'children_num', 'babies_num']),
        crew_total: sum(crew, Object.keys(crew)),
        cargo_total: sum(cargo, ['baggage_num', 'goods_num', 'mail_num']),
      },
      prev_flight: at > 0 ? brief(rotation[at - 1]) : null,
      after_flight: at >= 0 && at < rotation.length - 1 ? brief(rotation[at + 1]) : null,
    }),
  };
}

// The process of a flight (the app's FlightProcessModel): the flight, the inbound and outbound flights of its turn
// (the aircraft's flight before a departure, after an arrival) and each one's nodes of flight_nodes.json, one node per
// node_key with its entries in time order; a node whose first time is after its schedule_time is timed out (3); then
// the nodes of its airport's process for its direction not recorded on it, with no entry (2).
function flightProcess(api, ctx) {
  const store = api.store;
  const uid = String(api.value('$uid', ctx));
  const flights = store.coll('flights');
  const flight = flights.find(f => String(f.fid) === String(ctx.params.fid));
  if (!flight) return { code: api.codes.not_found, msg: 'not found', data: null };
  const rotation = flights.filter(f => f.aircraft_num && f.aircraft_num === flight.aircraft_num)
    .sort((a, b) => num(a.scheduled_deptime) - num(b.scheduled_deptime));
  const at = rotation.indexOf(flight);
  const inFlight = flight.inout === 'in' ? flight : (at > 0 && rotation[at - 1].inout === 'in' ? rotation[at - 1] : null);
  const outFlight = flight.inout === 'out' ? flight : (at < rotation.length - 1 && rotation[at + 1].inout === 'out' ? rotation[at + 1] : null);
  const brief = f => f && { fnum: f.fnum, aircraft_num: f.aircraft_num, parking_num: f.parking_num };
  const nodesOf = f => {
    if (!f) return [];
    const byKey = new Map();
    store.coll('flight_nodes').filter(n => String(n.fid) === String(f.fid))
      .sort((a, b) => num(a.node_time) - num(b.node_time))
      .forEach(n => {
        const key = n.node_key || n.node_name;
        if (!byKey.has(key)) {
          byKey.set(key, {
            fid: f.fid, process_id: num(f.fid), node_id: num(n.node_id || n.id), node_name: n.node_name || n.node_key,
            sort: byKey.size + 1, is_key: 1, can_show: 1, in_or_out: f.inout,
            node_status: num(n.schedule_time) && num(n.node_time) > num(n.schedule_time) ? 3 : 1,
            schedule_time: num(n.schedule_time), node_list: [], node_pic_list: nodePics(store, f.fid, n.node_id || n.id),
          });
        }
        byKey.get(key).node_list.push({
          node_data_id: num(n.id), node_time: num(n.node_time), from_time: num(n.node_time),
          node_content: n.node_content || '', node_username: n.node_username || '',
          from_client: n.from_client || '', is_mine: String(n.uid) === uid,
        });
        if (n.node_info != null) byKey.get(key).node_info = n.node_info;
      });
    processOf(store, f).filter(n => !byKey.has(n.node_key || n.node_name)).forEach(n => byKey.set(n.node_key || n.node_name, {
      fid: f.fid, process_id: num(f.fid), node_id: num(n.node_id || n.id), node_name: n.node_name || n.node_key,
      sort: byKey.size + 1, is_key: 1, can_show: 1, in_or_out: f.inout, node_status: 2, schedule_time: 0,
      node_list: [], node_pic_list: nodePics(store, f.fid, n.node_id || n.id),
    }));
    return [...byKey.values()];
  };
  const inNodes = nodesOf(inFlight);
  const outNodes = nodesOf(outFlight);
  // the status lines: the node recorded last and how many nodes of the turn have a time
  const all = inNodes.concat(outNodes).filter(n => n.node_list.length);
  const lastNode = all.slice().sort((a, b) => a.node_list[a.node_list.length - 1].node_time
    - b.node_list[b.node_list.length - 1].node_time).pop();
  const desc = lastNode ? [
    { key: 'Last node:', value: lastNode.node_name, text_color: '#47ccc4' },
    { key: 'Nodes recorded:', value: String(all.length), text_color: '#42424a' },
  ] : [];
  return {
    code: 0, msg: 'ok', data: {
      current_flight: brief(flight), in_flight: brief(inFlight), out_flight: brief(outFlight),
      in_process_node_list: inNodes, out_process_node_list: outNodes,
      process_desc: desc,
    },
  };
}

// The process nodes a flight list can be filtered by (the app's ModelProcessGuard): each node of flight_nodes.json once,
// its node_key as node_id (what the list's process_status names).
function processNodes(api) {
  const byKey = new Map();
  api.store.coll('flight_nodes').forEach(n => {
    const key = n.node_key || n.node_name;
    if (key && !byKey.has(key)) byKey.set(key, { node_id: key, node_name: n.node_name || key });
  });
  return { code: 0, msg: 'ok', data: { process_node_list: [...byKey.values()] } };
}

// The flights associated with a flight (the app's ModelAssociateFlightNew): the day's flights of its aircraft in time
// order, each marked as the previous, this or the next flight.
function associatedFlights(api, ctx) {
  const flights = api.store.coll('flights');
  const flight = flights.find(f => String(f.fid) === String(ctx.params.fid));
  if (!flight) return { code: api.codes.not_found, msg: 'not found', data: null };
  const airports = api.store.coll('airports');
  const place = (iata, city) => city || (airports.find(a => a.iata === iata) || {}).name || iata;
  const rotation = flights.filter(f => f.aircraft_num && f.aircraft_num === flight.aircraft_num
    && f.flight_date === flight.flight_date).sort((a, b) => num(a.scheduled_deptime) - num(b.scheduled_deptime));
  const at = rotation.indexOf(flight);
  return {
    code: 0, msg: 'ok', data: {
      flight_phase_list: rotation.map((f, i) => ({
        fid: f.fid, fnum: f.fnum, flight_status_code: statusCode(f.flight_status_code),
        attr_text: i < at ? 'Previous flight' : i > at ? 'Next flight' : 'This flight',
        forg_text: place(f.forg, f.dep_city_name), fdst_text: place(f.fdst, f.arr_city_name),
        scheduled_deptime: num(f.scheduled_deptime), scheduled_arrtime: num(f.scheduled_arrtime),
        estimated_deptime: num(f.estimated_deptime), estimated_arrtime: num(f.estimated_arrtime),
        actual_deptime: num(f.actual_deptime), actual_arrtime: num(f.actual_arrtime),
        happen_slideback_time: num(f.happen_slideback_time),
      })),
    },
  };
}

// What the goods screen edits (the app's FlightGoodsModel): the flight's crew and its segment's passengers and cargo.
function cargoInfo(api, ctx) {
  const store = api.store;
  const flight = store.coll('flights').find(f => String(f.fid) === String(ctx.params.fid));
  if (!flight) return { code: api.codes.not_found, msg: 'not found', data: null };
  const airports = store.coll('airports');
  const place = (iata, city) => city || (airports.find(a => a.iata === iata) || {}).name || iata;
  const l = loadsOf(store, flight);
  const n = k => num(l[k]);
  return {
    code: 0, msg: 'ok', data: {
      fid: flight.fid, fnum: flight.fnum, aircraft_num: flight.aircraft_num,
      aircraft_model: flight.aircraft_type || flight.ftype || '',
      dd_airport_list: [
        { airport_iata: flight.forg, airport_name: place(flight.forg, flight.dep_city_name) },
        { airport_iata: flight.fdst, airport_name: place(flight.fdst, flight.arr_city_name) },
      ],
      crew: { pilot_num: n('pilot_num'), steward_num: n('steward_num'), security_num: n('security_num') },
      cargo_list: [{
        fid: flight.fid, forg: flight.forg, fdst: flight.fdst,
        forg_cn: place(flight.forg, flight.dep_city_name), fdst_cn: place(flight.fdst, flight.arr_city_name),
        passenger_total: n('adult_num') + n('children_num') + n('babies_num'), is_current: 1,
        cargo_info: {
          fid: flight.fid, adult_num: n('adult_num'), first_class_num: n('first_class_num'),
          business_class_num: n('business_class_num'), economy_class_num: n('economy_class_num'),
          children_num: n('children_num'), babies_num: n('babies_num'),
          baggage_num: n('baggage_num'), baggage_weight: n('baggage_weight'), goods_num: n('goods_num'),
          goods_weight: n('goods_weight'), mail_num: n('mail_num'), mail_weight: n('mail_weight'),
        },
      }],
    },
  };
}

module.exports = { flightDetail, flightProcess, processNodes, associatedFlights, cargoInfo, statusCode, loadsOf };
