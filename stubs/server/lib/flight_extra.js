// Stand-in back end: answers computed from several collections: process node entries and pictures, the flight's bills
// (bill_config.json, delay_bills, hfe_bills), corridor limits, the delay reason choices, flight dynamics, the area monitor's parking
// places and cars, its weather radar frames and an airport's weather with its AOC block, the stands, gates and terminals of the flight list's settings, the planes on its stands, a plane's
// flight and a flight's last process node, a sent event (info_feedback) and the push lists of the airport notice settings.
'use strict';

const num = v => Number(v) || 0;
const sec = v => (num(v) > 1e11 ? Math.floor(num(v) / 1000) : num(v));
const ok = data => ({ code: 0, msg: 'ok', data });
const notFound = api => ({ code: api.codes.not_found, msg: 'not found', data: null });
const flightOf = (api, fid) => api.store.coll('flights').find(f => String(f.fid) === String(fid));
const airportOf = (api, ctx) => api.value('$airport', ctx);
// The parking places of the user's airport, each with the parking_id the area monitor knows it by.
const placesOf = (api, here) => api.store.coll('parking_places').filter(p => !p.airport || p.airport === here)
  .map((p, i) => Object.assign({ parking_id: num(String(p.id).replace(/\D/g, '')) || i + 1 }, p));

// The process of a flight's airport for its direction: each node recorded in flight_nodes.json on a flight of that
// airport and direction, once (its first entry), in time order.
function processOf(store, flight) {
  const flights = new Map(store.coll('flights').map(f => [String(f.fid), f]));
  const byKey = new Map();
  store.coll('flight_nodes').forEach(n => {
    const f = flights.get(String(n.fid)) || {};
    const key = n.node_key || n.node_name;
    if (f.airport === flight.airport && f.inout === flight.inout && !byKey.has(key)) byKey.set(key, n);
  });
  return [...byKey.values()].sort((a, b) => num(a.node_time) - num(b.node_time));
}

// node_entry: process_id is the flight's fid, node_id names the node (the id of its first entry, or of the process's
// node when the flight has none yet); each entry of node_data_list is a time (seconds) and content, a new entry when
// its node_data_id is 0; node_pic lists pictures to delete; node_info (the node's info, "" clears it) is kept on the
// node. Answer: AddNodeResponseModel.
function nodeEntry(ctx) {
  const P = ctx.params;
  const nodes = this.store.coll('flight_nodes');
  const fid = String(P.process_id || P.fid);
  const flight = flightOf(this, fid);
  const named = n => String(n.node_id || n.id) === String(P.node_id);
  let node = nodes.find(n => String(n.fid) === fid && named(n));
  const proto = node || (flight && processOf(this.store, flight).find(named));
  if (!proto) return notFound(this);
  let last;
  for (const d of JSON.parse(P.node_data_list || '[]')) {
    const time = P.use_client_time === '0' && !num(d.node_data_id) ? Math.floor(Date.now() / 1000) : sec(d.node_time);
    last = nodes.find(n => num(d.node_data_id) && String(n.id) === String(d.node_data_id));
    if (!last) {
      last = { id: this.store.nextId(), fid, node_key: proto.node_key, node_name: proto.node_name, node_id: proto.node_id || proto.id,
        uid: String(this.value('$uid', ctx)), from_client: 'acdm' };
      nodes.push(last);
      node = node || last;
    }
    Object.assign(last, { node_time: time }, d.node_content != null ? { node_content: d.node_content } : {});
  }
  if (P.node_info != null && node) node.node_info = P.node_info;
  const gone = new Set([].concat(JSON.parse(P.node_pic || '[]')).map(x => String(x.node_pic_id)));
  this.store.db.node_pics = this.store.coll('node_pics').filter(p => !gone.has(String(p.node_pic_id)));
  const done = nodes.filter(n => String(n.fid) === fid);
  return ok({
    node_status: last && num(node.schedule_time) && num(last.node_time) > num(node.schedule_time) ? 3 : 1,
    node_data_info: last ? { node_time: last.node_time, from_client: last.from_client || '', node_data_id: last.id } : null,
    process_desc: [{ key: 'Last node:', value: proto.node_name, text_color: '#47ccc4' },
      { key: 'Nodes recorded:', value: String(new Set(done.map(n => n.node_key)).size), text_color: '#42424a' }],
  });
}

// The pictures of a node as the process answer lists them.
function nodePics(store, fid, nodeId) {
  return store.coll('node_pics').filter(p => String(p.process_id) === String(fid) && String(p.node_id) === String(nodeId))
    .map(p => ({ node_pic_id: p.node_pic_id, node_pic: p.node_pic }));
}

// The flight's bill summary for its detail: delay bills entered (delay_bills) and the groups of bill_config with
// whether the entered values (hfe_bills) fill them.
function billSummary(api, ctx, flight) {
  const cfg = api.store.obj('bill_config') || {};
  const can = (cfg.airports || []).includes(airportOf(api, ctx)) ? 1 : 0;
  const values = api.store.coll('hfe_bills').filter(b => String(b.fid) === String(flight.fid));
  const groups = (cfg.groups || []).map(g => ({ name: g.name,
    is_complete: g.cells.every(c => values.some(v => v.rid === c.rid && v.value !== '')) ? 1 : 0 }));
  return {
    delay_bill: { can_show: can, list: api.store.coll('delay_bills').filter(b => String(b.fid) === String(flight.fid)).map(b => ({ bid: b.id })) },
    electronic_bill: { can_show: can, is_complete: groups.every(g => g.is_complete) ? 1 : 0, group_status: groups },
  };
}

// delay_bill/get_detail (FlightDelayBillModel): the bill bid of delay_bills (a blank one when none) over the delay
// reasons, services (persons of classes F and Y, each at its price) and service companies of bill_config; entry is
// enabled at the airports of bill_config.
function delayBill(ctx) {
  const P = ctx.params;
  const flight = flightOf(this, P.fid);
  if (!flight) return notFound(this);
  const cfg = this.store.obj('bill_config') || {};
  const d = cfg.delay || {};
  const bill = this.store.coll('delay_bills').find(b => String(b.id) === String(P.bid)) || {};
  const can = (cfg.airports || []).includes(airportOf(this, ctx)) ? 1 : 0;
  return ok({
    flight_info: { fnum: flight.fnum, aircraft_num: flight.aircraft_num, forg_text: flight.dep_city_name || flight.forg,
      fdst_text: flight.arr_city_name || flight.fdst, flines_text: flight.forg + '-' + flight.fdst },
    reason_list: d.reasons || [], reason_id: bill.reason_id != null ? num(bill.reason_id) : null,
    service_company_list: d.companies || [], service_company: bill.service_company != null ? num(bill.service_company) : null,
    delay_bill: (d.services || []).map(s => {
      const e = (bill.bill || []).find(x => String(x.service_id) === String(s.service_id)) || {};
      return { service_id: s.service_id, service_name: s.service_name, total: num(e.F) * num(s.F) + num(e.Y) * num(s.Y),
        list: { F: { person: num(e.F), price: num(s.F) }, Y: { person: num(e.Y), price: num(s.Y) } } };
    }),
    signature: bill.sign || { crew_signature: null, duty_signature: null, transport_signature: null },
    entry_enabled: can, signature_enabled: can,
  });
}

// delay_bill/entry: a delay bill of flight fid (bid: the stored bill it replaces, 0 for a new one): reason_id,
// service_company, bill (a JSON list of {service_id, F, Y}: persons per class) and sign (the signatures' pictures).
function delayEntry(ctx) {
  const P = ctx.params;
  const bills = this.store.coll('delay_bills');
  let bill = bills.find(b => String(b.id) === String(P.bid));
  if (!bill) bills.push(bill = { id: this.store.nextId(), fid: String(P.fid) });
  Object.assign(bill, { reason_id: num(P.reason_id), service_company: P.service_company != null ? num(P.service_company) : null,
    bill: JSON.parse(P.bill || '[]'), sign: JSON.parse(P.sign || 'null'), uid: String(this.value('$uid', ctx)),
    add_time: Math.floor(Date.now() / 1000) });
  return ok({});
}

// get_bill (HfeBillModel): the flight and its linked flight of the turn, the groups of bill_config with their cells
// and the values entered for each flight.
function hfeBill(ctx) {
  const flight = flightOf(this, this.value('$param.fid', ctx));
  if (!flight) return notFound(this);
  const cfg = this.store.obj('bill_config') || {};
  const turn = this.store.coll('flights').filter(f => f.aircraft_num === flight.aircraft_num)
    .sort((a, b) => num(a.scheduled_deptime) - num(b.scheduled_deptime));
  const at = turn.indexOf(flight);
  const inF = flight.inout === 'in' ? flight : turn[at - 1] && turn[at - 1].inout === 'in' ? turn[at - 1] : null;
  const outF = flight.inout === 'out' ? flight : turn[at + 1] && turn[at + 1].inout === 'out' ? turn[at + 1] : null;
  const msg = f => f && { fid: String(f.fid), fnum: f.fnum, aircraft_num: f.aircraft_num, aircraft_model: f.aircraft_type || '',
    flight_segment: f.forg + '-' + f.fdst, flight_type: f.inout, is_current: f === flight ? 'true' : 'false' };
  const values = f => this.store.coll('hfe_bills').filter(b => f && String(b.fid) === String(f.fid));
  const cells = (g, f) => f ? g.cells.map(c => {
    const v = values(f).find(x => x.rid === c.rid) || {};
    return Object.assign({}, c, { value: v.value != null ? String(v.value) : '', value2: v.value2 || '', time: v.time || [] });
  }) : [];
  const status = (g, f) => !f ? '0' : cells(g, f).every(c => c.value !== '') ? '2' : '1';
  return ok({
    link_flight: { in: msg(inF), out: msg(outF) },
    bill: (cfg.groups || []).map(g => ({ gid: g.gid, name: g.name, entry_enable: 'true',
      item_list: { in: cells(g, inF), out: cells(g, outF) }, in_status: status(g, inF), out_status: status(g, outF) })),
    unit_config: cfg.units || [],
  });
}

// electronic_bill/entry: data is a JSON list of {fid, rid, value, value2, time}; each replaces that cell's value.
function hfeEntry(ctx) {
  const bills = this.store.coll('hfe_bills');
  for (const d of JSON.parse(ctx.params.data || '[]')) {
    const i = bills.findIndex(b => String(b.fid) === String(d.fid) && b.rid === d.rid);
    if (i >= 0) bills.splice(i, 1);
    bills.push(Object.assign({ uid: String(this.value('$uid', ctx)) }, d));
  }
  return ok({});
}

// electronic_bill/settlement (SettlementBillModel): the flight, each cell of bill_config's groups with the value
// entered for the flight (hfe_bills; none entered: null) and its unit's name, and the signatures that confirm stored.
function settlementBill(ctx) {
  const flight = flightOf(this, this.value('$param.fid', ctx));
  if (!flight) return notFound(this);
  const cfg = this.store.obj('bill_config') || {};
  const values = this.store.coll('hfe_bills').filter(b => String(b.fid) === String(flight.fid));
  const unit = id => ((cfg.units || []).find(u => String(u.id) === String(id)) || {}).name || '';
  const sign = this.store.coll('settlements').find(s => String(s.fid) === String(flight.fid)) || {};
  return ok({
    curr_flight: { fnum: flight.fnum, aircraft_num: flight.aircraft_num, aircraft_model: flight.aircraft_type || '',
      actual_deptime: num(flight.actual_deptime), actual_arrtime: num(flight.actual_arrtime) },
    list: [].concat(...(cfg.groups || []).map(g => g.cells.map(c => {
      const v = values.find(x => x.rid === c.rid);
      return { rid: num(c.rid), res_name: c.res_name, value: v && v.value !== '' ? String(v.value) : null, unit: unit(c.unit) };
    }))),
    signature: { crew_signature: sign.crew_signature || null, duty_signature: sign.duty_signature || null,
      agent_signature: sign.agent_signature || null },
    signature_enabled: (cfg.airports || []).includes(airportOf(this, ctx)) ? 1 : 0,
  });
}

// ctrl_list (CorridorLimitModel): the limits of the user's airport, counted per corridor (point), and the items of
// the corridor asked for (the first corridor's when none), newest first.
function corridorLimits(ctx) {
  const here = airportOf(this, ctx);
  const all = this.store.coll('corridor_limits').filter(l => !l.airport || l.airport === here)
    .sort((a, b) => num(b.update_time) - num(a.update_time));
  const points = [...new Set(all.map(l => l.point))];
  const point = ctx.params.point || points[0];
  return ok({
    count: points.map(p => ({ name: p, count: all.filter(l => l.point === p).length })),
    items: all.filter(l => l.point === point).map(l => ({ id: String(l.id), content: l.content, update_time: num(l.update_time) })),
  });
}

// get_config (DelayReasonBO): the reasons of delay_reason_config, the one saved for the flight (delay_reasons) checked.
function delayReasonConfig(ctx) {
  const cfg = JSON.parse(JSON.stringify(this.store.obj('delay_reason_config') || { config: [], source: [] }));
  const saved = this.store.coll('delay_reasons').find(d => String(d.fid) === String(ctx.params.fid)) || {};
  for (const r of cfg.config) {
    r.checked = r.code === saved.code ? 1 : 0;
    for (const s of r.sub || []) s.checked = r.checked && s.code === saved.sub_code ? 1 : 0;
  }
  return ok(cfg);
}

// flightDynamicList: the dynamic messages of one category (param category), newest first, with their flight's number
// and ends; pages count from 0.
function flightDynamics(ctx) {
  const P = ctx.params;
  const size = ctx.route.size || 20;
  const page = num(P.page);
  const list = this.store.coll('flight_dynamic_msgs').filter(m => !P.category || String(m.category) === String(P.category))
    .sort((a, b) => num(b.time) - num(a.time)).slice(page * size, (page + 1) * size);
  return ok(list.map(m => {
    const f = flightOf(this, m.fid) || {};
    return { fid: String(m.fid), msg: m.msg, msg_time: String(num(m.time)), fnum: f.fnum, forg_cn: f.dep_city_name || f.forg,
      fdst_cn: f.arr_city_name || f.fdst, is_vip: num(f.is_vip) };
  }));
}

// flightMonitorInit: type park_position gives the parking places of the user's airport, each as a small square
// "lon,lat;..." around its point; type car_info gives the airport's vehicles.
function monitorInit(ctx) {
  const here = airportOf(this, ctx);
  const mine = x => !x.airport || x.airport === here;
  if (ctx.params.type === 'car_info') {
    return ok(this.store.coll('vehicles').filter(mine).map(v => ({ type: String(v.type_id), devid: v.number })));
  }
  const d = 0.0001;
  return ok(placesOf(this, here).map(p => ({
    parking_id: p.parking_id, parking_num: p.parking_num, parent_parking_id: '', child_parking_id: '',
    lon_lat: [[-d, -d], [d, -d], [d, d], [-d, d]].map(([x, y]) => (p.lon + x).toFixed(6) + ',' + (p.lat + y).toFixed(6)).join(';'),
  })));
}

// weatherRadar (ModelWeaRadar) of the area monitor: the radar frames of weather_radar.json (time, img) over the area
// around the user's airport (its airport_lat / airport_lon, 1.5 degrees each way), as area and as lon_lat (south-west
// lat, lng, north-east lat, lng).
function weatherRadar(ctx) {
  const here = airportOf(this, ctx);
  const info = ((ctx.user.airports || []).find(a => a.airport_iata === here) || {}).airport_info || {};
  const lat = num(info.airport_lat), lon = num(info.airport_lon), d = 1.5;
  const radar = this.store.obj('weather_radar') || {};
  return ok({
    imgs: (radar.imgs || []).map(i => ({ time: i.time, img: i.img })),
    area: { latleftdown: lat - d, longleftdown: lon - d, latrightup: lat + d, longrightup: lon + d },
    lon_lat: [lat - d, lon - d, lat + d, lon + d],
  });
}

// airportWeatherInfo (form/airportWeatherInfo): the airport's entry of airport_weather.json with its AOC block
// (airport_special_case) computed from the airport's notes of weather_special_cases.json, which the AOC list shows: their
// number and the newest (by create_time); none when the airport has no notes.
function airportWeatherInfo(ctx) {
  const item = this.store.coll('airport_weather').find(w => w.airport === ctx.params.airport);
  if (!item) return notFound(this);
  const notes = this.store.coll('weather_special_cases').filter(n => n.airport === item.airport)
    .sort((a, b) => num(b.create_time) - num(a.create_time));
  return ok(Object.assign({}, item, { airport_special_case: notes.length
    ? { count: String(notes.length), last_airport_special: notes[0] } : null }));
}

// parkingGateList (ParkingAndBoardingGateModel), the choices of the flight list's settings: the stands of the user's
// airport (park_list, with their type parking_attr), its boarding gates (gate_list, boarding_gates.json) and the
// terminals of those gates (terminal_list).
function parkingGateList(ctx) {
  const here = airportOf(this, ctx);
  const gates = this.store.coll('boarding_gates').filter(g => g.airport === here);
  return ok({
    park_list: placesOf(this, here).map(p => ({ parking_num: p.parking_num, parking_attr: num(p.parking_attr),
      parking_attr_string: p.parking_attr_string || '' })),
    gate_list: gates.map(g => g.gate),
    terminal_list: [...new Set(gates.map(g => g.terminal))],
  });
}

// airportApronDynamic (ModelAreaParkingDynamic): each stand of the user's airport (of airport_iata when sent, as the
// radar map's pull_airport_apron_dynamic does) that holds a plane: the last flight
// that arrived there (actual_arrtime set) and the same aircraft's next flight out of the airport, unless that one has
// left already (the stand's flight: fid, with its airline, forg, fdst, is_bridge and last node, as the radar map reads
// them). Times are China-time HH:mm, empty when not known.
function apronDynamic(ctx) {
  const here = ctx.params.airport_iata || airportOf(this, ctx);
  const flights = this.store.coll('flights').filter(f => f.airport === here);
  const hhmm = t => (num(t) ? new Date(num(t) * 1000 + 8 * 3600e3).toISOString().slice(11, 16) : '');
  const leg = (side, f) => {
    const o = {};
    for (const k of ['scheduled_deptime', 'estimated_deptime', 'actual_deptime', 'scheduled_arrtime', 'estimated_arrtime', 'actual_arrtime']) o[side + k] = hhmm(f[k]);
    return Object.assign(o, { [side + 'fnum']: f.fnum, [side + 'airlines_iata']: f.airline, [side + 'forg_iata']: f.forg,
      [side + 'fdst_iata']: f.fdst, [side + 'forg']: f.dep_city_name || f.forg, [side + 'fdst']: f.arr_city_name || f.fdst,
      [side + 'is_vip']: num(f.is_vip), [side + 'flight_status_code']: num(f.flight_status_code) });
  };
  // the flight's last node as the radar map's stand card reads it: status_text (HH:mm of process_time) and percent
  const stage = f => {
    const p = lastNode(this, f);
    return p.last ? { status_text: p.last.node_name, process_time: num(p.last.node_time), process_percent: Math.round(p.share * 100) + '%' }
      : { status_text: '', process_percent: '' };
  };
  const list = [];
  for (const p of placesOf(this, here)) {
    const arrived = flights.filter(f => f.inout === 'in' && f.parking_num === p.parking_num && num(f.actual_arrtime))
      .sort((a, b) => num(b.actual_arrtime) - num(a.actual_arrtime))[0];
    if (!arrived) continue;
    const next = flights.filter(f => f.inout === 'out' && f.aircraft_num === arrived.aircraft_num
      && num(f.scheduled_deptime) > num(arrived.scheduled_arrtime)).sort((a, b) => num(a.scheduled_deptime) - num(b.scheduled_deptime))[0];
    if (next && num(next.actual_deptime)) continue;
    list.push(Object.assign({ parking_id: p.parking_id, parking_num: p.parking_num,
      parking_type: p.type, parking_clash: 0, aircraft_num: arrived.aircraft_num, aircraft_model: arrived.aircraft_type || '',
      aircraft_model_short: arrived.aircraft_type || '', in_fid: String(arrived.fid) }, leg('in_', arrived),
    next ? Object.assign({ fid: String(next.fid), airlines_iata: next.airline, forg: next.forg, fdst: next.fdst,
      is_bridge: num(next.is_bridge) }, leg('out_', next), stage(next)) : {}));
  }
  return ok(list);
}

// flightByAircraft: the flight of aircraft_num that is in the air (gone, not arrived), else its latest by schedule, as
// the area monitor's plane card reads it (ModelAreaAircraft); the ends' positions from the aircraft's ADS-B route.
function flightByAircraft(ctx) {
  const anum = String(ctx.params.aircraft_num || '').toUpperCase();
  const mine = this.store.coll('flights').filter(f => String(f.aircraft_num).toUpperCase() === anum)
    .sort((a, b) => num(b.scheduled_deptime) - num(a.scheduled_deptime));
  const f = mine.find(x => num(x.actual_deptime) && !num(x.actual_arrtime)) || mine[0];
  if (!f) return notFound(this);
  const route = (this.store.coll('adsb_planes').find(p => String(p.anum).toUpperCase() === anum) || {}).route || [];
  const end = flag => route.find(r => num(r.flag) === flag) || {};
  const o = {};
  for (const k of ['fid', 'fnum', 'aircraft_num', 'forg', 'fdst', 'scheduled_deptime', 'scheduled_arrtime', 'estimated_deptime',
    'estimated_arrtime', 'actual_deptime', 'actual_arrtime', 'is_vip', 'is_segment', 'flight_status_code']) o[k] = f[k];
  return ok(Object.assign(o, { aircraft_model: f.aircraft_type || '', aircraft_model_short: f.aircraft_type || '',
    forg_name: f.dep_city_name || f.forg, fdst_name: f.arr_city_name || f.fdst, forg_cn: f.forg_cn || f.forg, fdst_cn: f.fdst_cn || f.fdst,
    status_text: f.flight_status || '', parking: f.parking_num || '', parking_num: f.parking_num || '',
    forg_lat: num(end(1).lat), forg_lon: num(end(1).lng), fdst_lat: num(end(2).lat), fdst_lon: num(end(2).lng) }));
}

// processTime: the last process node recorded for flight fid (flight_nodes) and the share of the nodes known for flights
// of its direction that it has recorded: {process_info: {process_name, node_time, process_percent}}.
function processTime(ctx) {
  const f = flightOf(this, ctx.params.fid);
  if (!f) return notFound(this);
  const p = lastNode(this, f);
  return ok({ process_info: p.last ? { process_name: p.last.node_name, node_time: num(p.last.node_time),
    process_percent: p.share } : null });
}

// The flight's last recorded node (flight_nodes) and the share of its direction's known nodes that it has recorded.
function lastNode(api, f) {
  const all = api.store.coll('flight_nodes');
  const keys = new Set(all.filter(n => (flightOf(api, n.fid) || {}).inout === f.inout).map(n => n.node_key || n.node_name));
  const mine = all.filter(n => String(n.fid) === String(f.fid)).sort((a, b) => num(a.node_time) - num(b.node_time));
  return { last: mine[mine.length - 1], share: new Set(mine.map(n => n.node_key || n.node_name)).size / keys.size };
}

// infoCommit: an event to the departments of dpt_ids (comma list; absent or null: every department), from the sender's department, about flight fid.
function infoCommit(ctx) {
  const P = ctx.params;
  const u = ctx.user || {};
  // the departments and their sub-departments (son); the picker's "All" entry has no id, so an absent or "null" id is every one
  const depts = this.store.coll('departments').flatMap(d => [d].concat(d.son || []));
  const sent = String(P.dpt_ids == null ? 'null' : P.dpt_ids).split(',').filter(Boolean);
  const ids = sent.includes('null') ? depts.map(d => String(d.department_id)) : sent;
  const f = P.fid ? flightOf(this, P.fid) : null;
  const now = Math.floor(Date.now() / 1000);
  const item = {
    id: this.store.nextId(), uid: String(this.value('$uid', ctx)), airport: airportOf(this, ctx), info_type: 'send',
    content: P.content, need_confirm: num(P.need_confirm), send_time: now, add_time: now, state: 0,
    flight: f ? { fnum: f.fnum, aircraft_num: f.aircraft_num, forg_cn: f.forg, fdst_cn: f.fdst, parking: f.parking_num } : null,
    from_department_confirm_info: { department: u.department || '', truename: u.truename || '' },
    to_department_confirm_info: ids.map(id => ({
      info_object_id: this.store.nextId(), is_mine: 0, confirmed_status: 1, confirmed_time: 0, confirmed_user: '',
      department: (depts.find(x => String(x.department_id) === id) || {}).department_name || id })),
  };
  this.store.coll('info_feedback').push(item);
  return ok(item);
}

// airportPush: the caller's airport notice settings (the route's collection, {} before a save) with the push lists the
// flight list's settings read (ModelFlightListSettingPush): each list of the `push` object file (flight_push,
// attention_push: the arrival `in` and departure `out` items with their key), an item ticked (status 1) when its key is
// in the saved list's comma list of that direction ({"in": "1,2", "out": ""}) and given the saved range of its key
// (push_range / attention_range, {"1": 30}).
function airportPush(ctx) {
  const r = ctx.route;
  const uid = String(this.value('$uid', ctx));
  const mine = this.store.coll(r.collection).find(s => String(s.uid) === uid) || {};
  const out = Object.assign({}, mine);
  for (const [list, lists] of Object.entries(this.store.obj(r.push) || {})) {
    const saved = mine[list] && typeof mine[list] === 'object' ? mine[list] : null;
    const ranges = mine[list === 'flight_push' ? 'push_range' : list.replace('_push', '_range')] || {};
    out[list] = {};
    for (const [dir, items] of Object.entries(lists)) {
      const ticked = saved ? String(saved[dir] || '').split(',') : null;
      out[list][dir] = items.map(i => Object.assign({}, i, ticked ? { status: ticked.includes(String(i.key)) ? 1 : 0 } : {},
        ranges[i.key] != null ? { range: num(ranges[i.key]) } : {}));
    }
  }
  return ok(out);
}

module.exports = {
  nodePics, billSummary, processOf,
  ops: { node_entry: nodeEntry, delay_bill: delayBill, delay_entry: delayEntry, hfe_bill: hfeBill, hfe_entry: hfeEntry, corridor_limits: corridorLimits,
    settlement: settlementBill,
    delay_reason_config: delayReasonConfig, flight_dynamics: flightDynamics, monitor_init: monitorInit, weather_radar_area: weatherRadar, airport_weather_info: airportWeatherInfo, parking_gate_list: parkingGateList, apron_dynamic: apronDynamic,
    flight_by_aircraft: flightByAircraft, process_time: processTime, info_commit: infoCommit,
    airport_push: airportPush },
};
