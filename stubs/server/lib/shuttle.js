// Stand-in back end: the shuttle buses of passenger flights. Collections: shuttle_cars (car_id, car_num and
// the fid of flights.json it serves) and riding_notices (notice_id of a passenger's riding code, fid,
// passenger_name, get_on, get_off; car_id once the code was scanned on a bus). The travel app's scan_code sends both
// ids in one scanned code.
'use strict';

function row(api, car) {
  const f = api.store.coll('flights').find(x => String(x.fid) === String(car.fid)) || {};
  const riders = api.store.coll('riding_notices').filter(n => String(n.car_id) === String(car.car_id)).length;
  return { car_id: String(car.car_id), car_num: car.car_num, fid: String(car.fid), fnum: f.fnum, forg: f.forg,
    fdst: f.fdst, passenger_count: riders };
}

// get_flight_cars_list: the buses of the caller's airport's flights, with how many riders each has taken
function cars(ctx) {
  const airport = this.value('$airport', ctx);
  const list = this.store.coll('shuttle_cars').filter(c => {
    const f = this.store.coll('flights').find(x => String(x.fid) === String(c.fid));
    return f && (!airport || f.airport === airport);
  });
  return { code: 0, msg: 'ok', data: list.map(c => row(this, c)) };
}

// verify_riding_code: the riding code notice_id scanned on bus car_id; it must be for the bus's flight
function verify(ctx) {
  const P = ctx.params;
  const fail = (code, msg) => ({ code, msg, data: null });
  const notice = this.store.coll('riding_notices').find(n => String(n.notice_id) === String(P.notice_id));
  const car = this.store.coll('shuttle_cars').find(c => String(c.car_id) === String(P.car_id));
  if (!notice || !car) return fail(this.codes.not_found, notice ? 'no such bus' : 'unknown riding code');
  if (String(notice.fid) !== String(car.fid)) return fail(1301, 'the code is for another flight');
  if (notice.car_id && String(notice.car_id) !== String(car.car_id)) return fail(1302, 'the code was used on another bus');
  notice.car_id = String(car.car_id);
  notice.scan_time = this.value('$now_s', ctx);
  return { code: 0, msg: 'ok', data: Object.assign(row(this, car), { passenger_name: notice.passenger_name,
    get_on: notice.get_on, get_off: notice.get_off, show_msg: notice.passenger_name + ' may board ' + car.car_num }) };
}

// travel scan_code: the code scanned on a bus, bus_info "notice_id=N1&car_id=C1", checked as verify_riding_code checks it
function scan(ctx) {
  const code = new URLSearchParams(String(ctx.params.bus_info || ''));
  return verify.call(this, Object.assign({}, ctx, { params: { notice_id: code.get('notice_id'), car_id: code.get('car_id') } }));
}

module.exports = { ops: { shuttle_cars: cars, riding_verify: verify, shuttle_scan: scan } };
