// Stand-in back end: the de-icing service (KMG; KHN's stands below): de-icing vehicles and their crews, and the de-icing
// missions of departing flights. Collections: deicing_companies (maintenance companies), deicing_cars
// (vehicles, by company), deicing_crews (one per user: role and the vehicle bound), deicing_reasons
// (why a crew gives a mission back), deicing_missions (one per flight to de-ice: fid of flights.json,
// car_id of the vehicle it is given to, status, node times in seconds, fluids). Node order and
// mission status: receive_mission -> 1, car_time -> 2, start_time -> 3, end_time -> 4.
'use strict';

// node names as the app shows them (vehicle_ready, ice_start, ice_end, slip_into, slip_off)
const NODES = [['car_time', 'Vehicle ready', 2], ['start_time', 'Deicing start', 3], ['end_time', 'Deicing end', 4]];
// At a stand airport (KHN) the detail records these nodes; statuses of its task list: slide_in -> 3 (waiting to
// start), start_time -> 4, end_time -> 5, slide_out -> 6. It has no receive step.
const STAND_NODES = [['slide_in', 'Taxi in', 3], ['start_time', 'Deicing start', 4], ['end_time', 'Deicing end', 5],
  ['slide_out', 'Push back', 6]];

function ok(data) {
  return { code: 0, msg: 'ok', data: data === undefined ? null : data };
}

function fail(code, msg) {
  return { code, msg, data: null };
}

function crewOf(api, ctx) {
  const uid = String(api.value('$uid', ctx));
  const crews = api.store.coll('deicing_crews');
  let crew = crews.find(c => String(c.uid) === uid);
  if (!crew && ctx.user) {
    // any user of the airport may join as a crew of its own department
    crew = { uid: ctx.user.uid, role: ctx.user.department, car_id: '', car_status: '' };
    crews.push(crew);
  }
  return crew;
}

function carOf(api, id) {
  return api.store.coll('deicing_cars').find(c => String(c.id) === String(id));
}

// Airports that de-ice on stands (KHN) have deicing_parkings: their crews pick stands (handle_parking) and see
// the missions of the airport (deicing_missions with that airport); the vehicles (deicing_cars of the airport)
// wait on a stand (parking_num).
function stands(api, ctx) {
  const airport = api.value('$airport', ctx);
  return api.store.coll('deicing_parkings').filter(p => p.airport === airport);
}

// the crew's stands, each with the vehicles on it
function crewStands(api, ctx, crew) {
  const cars = api.store.coll('deicing_cars').filter(c => c.airport === api.value('$airport', ctx));
  return { username: ctx.user ? ctx.user.truename : '', parkings: (crew.parkings || []).map(p => {
    const here = cars.filter(c => c.parking_num === p);
    return { parking_num: p, car_numbers: here.map(c => c.number).join(','), car_ids: here.map(c => c.id).join(',') };
  }) };
}

// {jiwu_config, node_config, reason_config, userinfo} for the caller; at a stand airport
// {userinfo, parking_config, car_config}
function config(ctx) {
  const crew = crewOf(this, ctx);
  if (!crew) return fail(this.codes.bad_sign, 'not logged in');
  const airport = this.value('$airport', ctx);
  if (stands(this, ctx).length) {
    return ok({ userinfo: crewStands(this, ctx, crew),
      parking_config: stands(this, ctx).map(p => ({ id: Number(p.id), parking_num: p.parking_num })),
      car_config: this.store.coll('deicing_cars').filter(c => c.airport === airport).map(c => ({ id: Number(c.id),
        status: Number(c.status || 1), parking_num: c.parking_num || '', car_number: c.number })) });
  }
  const car = carOf(this, crew.car_id);
  const companies = this.store.coll('deicing_companies').filter(c => !c.airport || c.airport === airport)
    .map(c => ({ ename: c.ename, cname: c.cname,
      car_list: this.store.coll('deicing_cars').filter(v => v.company === c.ename).map(v => ({ id: String(v.id),
        car_uid: v.car_uid || '', status: v.status || '1', devid: v.devid || '', number: v.number, car_no: v.car_no || '',
        car_company: c.ename, unique_id: v.devid || '' })) }));
  return ok({
    jiwu_config: companies,
    node_config: NODES.map(([ename, cname], i) => ({ ename, cname, sort: i + 1 })),
    reason_config: this.store.coll('deicing_reasons').map(r => ({ reason_id: String(r.reason_id), reason_desc: r.reason_desc })),
    userinfo: { uid: String(crew.uid), username: ctx.user ? ctx.user.truename : '', car_id: car ? String(car.id) : '',
      car_number: car ? car.number : '', car_status: car ? String(crew.car_status || '1') : '', car_no: car ? car.car_no || '' : '',
      airport, role: crew.role },
  });
}

// handle_car: action bind / change (car_id), unbind, switch (car_status); answers as config
function car(ctx) {
  const P = ctx.params;
  const crew = crewOf(this, ctx);
  if (!crew) return fail(this.codes.bad_sign, 'not logged in');
  switch (P.action) {
    case 'bind':
    case 'change': {
      const v = carOf(this, P.car_id);
      if (!v) return fail(this.codes.not_found, 'no such vehicle');
      const other = this.store.coll('deicing_crews').find(c => c !== crew && String(c.car_id) === String(v.id));
      if (other) return fail(1201, 'vehicle ' + v.number + ' is bound by another crew');
      const mine = this.store.coll('deicing_missions').filter(m => String(m.car_id) === String(crew.car_id));
      if (P.action === 'change' && mine.some(m => [1, 2, 3].includes(Number(m.status)))) {
        return fail(1202, 'a task of the current vehicle is not finished');
      }
      // the missions follow the crew to its new vehicle
      for (const m of mine) m.car_id = String(v.id);
      crew.car_id = String(v.id);
      crew.car_status = '1';
      break;
    }
    case 'unbind':
      crew.car_id = '';
      crew.car_status = '';
      break;
    case 'switch':
      if (!crew.car_id) return fail(1203, 'no vehicle bound');
      crew.car_status = String(P.car_status);
      break;
    default:
      return fail(this.codes.not_found, 'unknown action ' + P.action);
  }
  return config.call(this, ctx);
}

// handle_parking: action bind (parking_nums "D1|D2", stands of the airport) or unbind
function parking(ctx) {
  const crew = crewOf(this, ctx);
  if (!crew) return fail(this.codes.bad_sign, 'not logged in');
  if (ctx.params.action === 'unbind') {
    crew.parkings = [];
    return ok({});
  }
  const known = stands(this, ctx).map(p => p.parking_num);
  const picked = String(ctx.params.parking_nums || '').split('|').filter(Boolean);
  if (ctx.params.action !== 'bind' || !picked.length || picked.some(p => !known.includes(p))) {
    return fail(this.codes.not_found, 'unknown stand or action');
  }
  crew.parkings = picked;
  return ok({});
}

// A mission as the app's task models read it: the flight's fields from flights.json (or the mission's own)
function shape(api, m) {
  const f = api.store.coll('flights').find(x => String(x.fid) === String(m.fid)) || m;
  const num = k => (m[k] == null ? 0 : Number(m[k]));
  return { mission_id: String(m.mission_id), deicing_id: String(m.deicing_id || m.mission_id), status: Number(m.status),
    fnum: f.fnum, is_vip: String(f.is_vip || 0), aircraft_num: f.aircraft_num, aircraft_model: f.aircraft_type,
    parking_num: f.parking_num, scheduled_deptime: f.scheduled_deptime, ctot: f.ctot, process_name: m.process_name || '',
    process_red: String(m.process_red || 0), start_time: num('start_time'), end_time: num('end_time'),
    car_time: num('car_time'), deicing_fluid_type: m.deicing_fluid_type || '', deicing_fluid: num('deicing_fluid'),
    deicing_num: num('deicing_num'), anti_icing_fluid: num('anti_icing_fluid'), fid: m.fid,
    deicing_parking: m.deicing_parking || '', slide_in: num('slide_in'), slide_out: num('slide_out'), zw_deptime: num('zw_deptime'),
    flight_status_code: Number(f.flight_status_code || 0) };
}

// mlist: the missions given to the caller's vehicle, with the vehicle's status
function tasks(ctx) {
  const crew = crewOf(this, ctx);
  if (!crew) return fail(this.codes.bad_sign, 'not logged in');
  if (stands(this, ctx).length) {
    const airport = this.value('$airport', ctx);
    return ok({ userinfo: crewStands(this, ctx, crew),
      list: this.store.coll('deicing_missions').filter(m => m.airport === airport).map(m => shape(this, m)) });
  }
  const list = crew.car_id ? this.store.coll('deicing_missions').filter(m => String(m.car_id) === String(crew.car_id)) : [];
  return ok({ car_status: crew.car_id ? String(crew.car_status || '1') : '', refresh_time: this.value('$now_s', ctx),
    list: list.map(m => shape(this, m)) });
}

// the mission named by mission_id (KMG) or deicing_id (KHN's detail sends this one)
function missionOf(api, P) {
  const [key, id] = P.mission_id != null ? ['mission_id', P.mission_id] : ['deicing_id', P.deicing_id];
  return api.store.coll('deicing_missions').find(x => String(x[key]) === String(id));
}

// detail: one mission by mission_id or deicing_id
function detail(ctx) {
  const m = missionOf(this, ctx.params);
  return m ? ok(shape(this, m)) : fail(this.codes.not_found, 'no such mission');
}

// handle_mission: receive_mission, node_add / node_delete (ename), fluid_info (field, value); answers node_time
function mission(ctx) {
  const P = ctx.params;
  const m = missionOf(this, P);
  if (!m) return fail(this.codes.not_found, 'no such mission');
  const now = this.value('$now_s', ctx);
  const onStands = stands(this, ctx).length > 0;
  const nodes = onStands ? STAND_NODES : NODES;
  const at = nodes.findIndex(n => n[0] === P.ename);
  switch (P.action) {
    case 'receive_mission':
      if (Number(m.status) !== 0) return fail(1211, 'the task was received already');
      m.status = 1;
      m.receive_time = now;
      return ok({ node_time: now });
    case 'node_add': {
      if (at < 0) return fail(this.codes.not_found, 'unknown node ' + P.ename);
      if (!onStands && Number(m.status) === 0) return fail(1212, 'receive the task first');
      // recording a node before the one ahead of it asks the crew to confirm (forced_entry=1)
      const missing = nodes.slice(0, at).filter(n => !(Number(m[n[0]]) > 0));
      if (missing.length && String(P.forced_entry) !== '1') {
        return fail(1210, missing.map(n => n[1]).join(', ') + ' not recorded yet. Record ' + nodes[at][1] + ' anyway?');
      }
      m[P.ename] = now;
      m.status = Math.max(Number(m.status), nodes[at][2]);
      return ok({ node_time: now });
    }
    case 'node_delete': {
      if (at < 0) return fail(this.codes.not_found, 'unknown node ' + P.ename);
      m[P.ename] = 0;
      // the status falls back to the last node still recorded
      const last = nodes.filter(n => Number(m[n[0]]) > 0).pop();
      m.status = last ? last[2] : 1;
      return ok({ node_time: 0 });
    }
    case 'fluid_info':
      if (!['deicing_fluid', 'anti_icing_fluid'].includes(P.field)) return fail(this.codes.not_found, 'unknown field');
      m[P.field] = parseInt(P.value, 10) || 0;
      return ok({ node_time: null });
    default:
      return fail(this.codes.not_found, 'unknown action ' + P.action);
  }
}

// release_mission: the crew gives a mission it has not started back (reason_id); it waits for another vehicle
function release(ctx) {
  const P = ctx.params;
  const m = this.store.coll('deicing_missions').find(x => String(x.mission_id) === String(P.mission_id));
  if (!m) return fail(this.codes.not_found, 'no such mission');
  if (Number(m.start_time) > 0) return fail(1213, 'de-icing has started');
  Object.assign(m, { car_id: '', status: 0, car_time: 0, reason_id: P.reason_id, released_by: this.value('$uid', ctx) });
  return ok({});
}

module.exports = { ops: { deice_config: config, deice_car: car, deice_tasks: tasks, deice_detail: detail,
  deice_mission: mission, deice_release: release, deice_parking: parking } };
