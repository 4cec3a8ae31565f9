// Stand-in back end: the electronic process bill of a flight (the app's ElectronicProcessModel). ebs_bills.json holds
// the bill's sections with their items (data_type 1-7), its signatures, and per flight (bills) the values entered,
// the signatures' pictures and the remarks; update_bill_data stores a submit there and the next get reads it back.
'use strict';

const num = v => Number(v) || 0;
const ok = data => ({ code: 0, msg: 'ok', data });
const cfgOf = api => api.store.obj('ebs_bills') || {};
const billOf = (api, fid) => (cfgOf(api).bills || []).find(b => String(b.fid) === String(fid));
const TIMED = [1, 3, 4];

// The flight detail's signature_is_complete: "true" when each signature of the flight's bill has its picture,
// "false" when some is missing, none (undefined) for a flight without a bill.
function signatureComplete(api, flight) {
  const bill = billOf(api, flight.fid);
  if (!bill) return undefined;
  const items = (cfgOf(api).signature || {}).items || [];
  return String(items.every(s => (bill.signatures || []).some(x => x.id === s.id && x.pic)));
}

// get_bill_item_list (uid, fid): the flight; each section with its items and the values entered (a timed item's
// process time from the flight's nodes of flight_nodes.json, then the times entered); the signatures. Entry is
// enabled at the airports of ebs_bills.json.
function billItems(ctx) {
  const api = this;
  const flight = api.store.coll('flights').find(f => String(f.fid) === String(ctx.params.fid));
  const bill = flight && billOf(api, flight.fid);
  if (!bill) return { code: api.codes.not_found, msg: 'not found', data: null };
  const cfg = cfgOf(api);
  const can = (cfg.airports || []).includes(api.value('$airport', ctx));
  const nodes = api.store.coll('flight_nodes').filter(n => String(n.fid) === String(flight.fid));
  const nodeTime = key => num((nodes.filter(n => n.node_key === key).sort((a, b) => num(a.node_time) - num(b.node_time))[0] || {}).node_time);
  const valueOf = id => (bill.items || []).find(v => v.id === id);
  const filled = (item, v) => item.data_type === 5 || !!v && (v.num_value != null || (v.time_value || []).length > 0);
  const section = s => ({
    id: s.id, name: s.name, entry_enable: can,
    is_completed: s.items.every(i => filled(i, valueOf(i.id))),
    have_data: s.items.some(i => !!valueOf(i.id)),
    unroutine_check_remarks: s.remarks_after != null ? bill.remarks || '' : null,
    unroutine_check_remarks_before_item_id: s.remarks_after != null ? s.remarks_after : null,
    item_list: s.items.map(i => {
      const v = valueOf(i.id) || {};
      const item = { id: i.id, name: i.name, data_type: i.data_type, entry_enable: can && i.data_type !== 5 };
      if (i.data_type === 5) item.str_value = String(i.field ? flight[i.field] || '' : '');
      if (i.unit_type) item.unit_type = i.unit_type;
      if (i.input_number_type) item.input_number_type = i.input_number_type;
      if (i.plus_or_minus) item.plus_or_minus = i.plus_or_minus;
      if (i.data_type !== 1 && i.data_type !== 5) item.num_value = v.num_value != null ? num(v.num_value) : null;
      if (TIMED.includes(i.data_type)) {
        item.is_auto = !!i.nodes;
        item.time_value = [{ node_start_time: i.nodes ? nodeTime(i.nodes[0]) : 0, node_end_time: i.nodes ? nodeTime(i.nodes[1]) : 0, type: 1 }]
          .concat((v.time_value || []).map(t => ({ node_start_time: num(t.start), node_end_time: num(t.end), type: 2 })));
      }
      return item;
    }),
  });
  const sign = cfg.signature || { items: [] };
  const pic = s => ((bill.signatures || []).find(x => x.id === s.id) || {}).pic || null;
  return ok({
    flight_info: {
      flight_segments: flight.fnum + ' ' + (flight.dep_city_name || flight.forg) + '-' + (flight.arr_city_name || flight.fdst),
      aircraft_model_short: flight.aircraft_type || '', aircraft_num: flight.aircraft_num,
    },
    bill_data: (cfg.sections || []).map(section),
    signature_data: { id: sign.id, name: sign.name, entry_enable: can, is_completed: sign.items.every(s => !!pic(s)),
      item_list: sign.items.map(s => ({ id: s.id, type: s.type, name: s.name, pic_url: pic(s) })) },
  });
}

// update_bill_data (uid, fid, bill_data, signature_data, unroutine_check_remarks): bill_data is a JSON list of
// {id, num_value, time_value: [{start, end}] or "null"}, signature_data of {id, type, pic} ("-1": no picture); each
// replaces what the flight's bill holds for that item or signature.
function updateBill(ctx) {
  const P = ctx.params;
  const bill = billOf(this, P.fid);
  if (!bill) return { code: this.codes.not_found, msg: 'not found', data: null };
  bill.items = bill.items || [];
  for (const d of JSON.parse(P.bill_data || '[]')) {
    let v = bill.items.find(x => String(x.id) === String(d.id));
    if (!v) bill.items.push(v = { id: num(d.id) });
    if (d.num_value != null) v.num_value = num(d.num_value);
    if (d.time_value != null) v.time_value = Array.isArray(d.time_value) ? d.time_value.map(t => ({ start: num(t.start), end: num(t.end) })) : [];
  }
  bill.signatures = bill.signatures || [];
  for (const s of JSON.parse(P.signature_data || '[]')) {
    bill.signatures = bill.signatures.filter(x => String(x.id) !== String(s.id));
    bill.signatures.push({ id: num(s.id), type: num(s.type), pic: s.pic && s.pic !== '-1' ? s.pic : null });
  }
  if (P.unroutine_check_remarks != null) bill.remarks = P.unroutine_check_remarks;
  return ok({});
}

module.exports = { signatureComplete, ops: { ebs_bill_items: billItems, ebs_bill_update: updateBill } };
