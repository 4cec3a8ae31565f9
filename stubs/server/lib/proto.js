// Stand-in back end: a tiny protobuf writer for the messages of src/main/proto/adsb.proto (proto3 rules:
// fields holding the default value are left out).
'use strict';

function varint(n) {
  let v = BigInt.asUintN(64, BigInt(Math.trunc(n)));
  const out = [];
  while (v > 127n) { out.push(Number(v & 127n) | 128); v >>= 7n; }
  out.push(Number(v));
  return Buffer.from(out);
}

const tag = (no, wt) => varint((no << 3) | wt);

function field(no, type, val) {
  if (val === undefined || val === null) return Buffer.alloc(0);
  switch (type) {
    case 'string': {
      if (val === '') return Buffer.alloc(0);
      const b = Buffer.from(String(val), 'utf8');
      return Buffer.concat([tag(no, 2), varint(b.length), b]);
    }
    case 'double': {
      if (!val) return Buffer.alloc(0);
      const b = Buffer.alloc(8); b.writeDoubleLE(Number(val));
      return Buffer.concat([tag(no, 1), b]);
    }
    case 'int': return Number(val) ? Buffer.concat([tag(no, 0), varint(Number(val))]) : Buffer.alloc(0);
    case 'msg': return Buffer.concat([tag(no, 2), varint(val.length), val]);
    default: throw new Error('type ' + type);
  }
}

const FLIGHTLOC = [['anum', 'string'], ['fnum', 'string'], ['icaoId', 'string'], ['org', 'string'],
  ['dst', 'string'], ['lat', 'double'], ['lng', 'double'], ['alt', 'int'], ['spd', 'int'], ['ang', 'int'],
  ['time', 'int'], ['squawk', 'string'], ['airline', 'string'], ['registration', 'string'], ['icaoatype', 'string']];

function flightloc(o) {
  return Buffer.concat(FLIGHTLOC.map(([name, type], i) => field(i + 1, type, o[name])));
}

function flightlocBatch(list) {
  return Buffer.concat(list.map(o => field(1, 'msg', flightloc(o))));
}

// trace: list of Flightloc objects; route: list of {timestamp, lat, lng, city, index, flag}
function traceRouteResponse(trace, route) {
  const t = Buffer.concat(trace.map(o => field(1, 'msg', flightloc(o))));
  const r = Buffer.concat(route.map(e => field(1, 'msg', Buffer.concat([
    field(1, 'msg', Buffer.concat([field(1, 'int', e.timestamp), field(2, 'double', e.lat),
      field(3, 'double', e.lng), field(4, 'string', e.city)])),
    field(2, 'int', e.index), field(3, 'int', e.flag)]))));
  return Buffer.concat([field(1, 'msg', t), field(2, 'msg', r)]);
}

module.exports = { flightloc, flightlocBatch, traceRouteResponse };
