// Stand-in back end: the two socket.io services (protocol of socket.io 2.x, which the app's
// io.socket:socket.io-client 1.0.2 speaks).
//  * ADS-B, path /adsb/socket.io: server "validate" -> client "validate" {appid, token} ->
//    "validateSuccess" / "validateFailed"; client "sub" {clientBounds, flightFilter, limit} ->
//    event "~" with FlightlocBatch bytes every tick; "pauseSub"; "flightTraceRoute" {anum} ->
//    ack(1, TraceRouteResponse bytes) or ack(0, "reason"); "heartbeat" both ways.
//  * Vehicles, path /socket.io: server "ready" -> client "subEventWithoutLogin"(airport, types) ->
//    "vehicleLocEmit" with one vehicle JSON per message every tick.
'use strict';
const socketio = require('socket.io');
const eio = require('engine.io');
const proto = require('./proto');

function makeIo(path) {
  // initialPacket: the socket.io CONNECT of the default namespace, sent with the handshake as
  // socket.io's own attach() does
  const engine = new eio.Server({ path, transports: ['polling', 'websocket'], pingInterval: 25000, pingTimeout: 20000,
    initialPacket: ['0'] });
  const io = socketio({ path, serveClient: false });
  io.bind(engine);
  return { io, engine, path };
}

// Where a moving object (plane or vehicle) is now: its track is walked one point per step.
function positionOf(obj, stepMs, now) {
  const track = obj.track || [];
  if (!track.length) return null;
  const i = Math.floor(now / stepMs) % track.length;
  return Object.assign({}, track[i], { index: i });
}

function planeNow(p, cfg, now) {
  const pos = positionOf(p, cfg.step_ms || 5000, now);
  if (!pos) return null;
  return { anum: p.anum, fnum: p.fnum, icaoId: p.icaoId, org: p.org, dst: p.dst, squawk: p.squawk,
    airline: p.airline, registration: p.registration || p.anum, icaoatype: p.icaoatype,
    lat: pos.lat, lng: pos.lng, alt: pos.alt, spd: pos.spd, ang: pos.ang, time: Math.floor(now / 1000) };
}

function inFilter(p, f) {
  if (!f) return true;
  const up = s => String(s || '').toUpperCase();
  if (f.aircraftNumber && !f.aircraftNumber.map(up).includes(up(p.anum))) return false;
  if (f.airline && !f.airline.map(up).includes(up(p.airline))) return false;
  if (f.airport && !f.airport.some(a => (a.org && up(a.org) === up(p.org)) || (a.dst && up(a.dst) === up(p.dst)))) return false;
  if (f.line && !f.line.some(l => up(l.org) === up(p.org) && up(l.dst) === up(p.dst))) return false;
  // lineAndAirline: lines with '*' for any airport; airline codes separated by spaces
  const la = f.lineAndAirline || {}, codes = s => up(s).split(' '), end = (a, b) => a === '*' || up(a) === up(b);
  if (la.line && !la.line.some(l => end(l.org, p.org) && end(l.dst, p.dst))) return false;
  if (la.airlineInclude && !codes(la.airlineInclude).includes(up(p.airline))) return false;
  if (la.airlineExcept && codes(la.airlineExcept).includes(up(p.airline))) return false;
  return true;
}

function inBounds(loc, b) {
  if (!Array.isArray(b) || b.length < 4) return true;
  const [la1, ln1, la2, ln2] = b.map(Number);
  return loc.lat >= Math.min(la1, la2) && loc.lat <= Math.max(la1, la2)
    && loc.lng >= Math.min(ln1, ln2) && loc.lng <= Math.max(ln1, ln2);
}

function startAdsb(store, state, log) {
  const s = makeIo('/adsb/socket.io');
  const cfg = store.config.adsb || {};
  const tickMs = cfg.tick_ms || 3000;
  s.io.on('connection', socket => {
    let valid = false;
    let sub = null;
    log('adsb: connect ' + socket.id);
    socket.emit('validate');
    socket.on('validate', (data, ack) => {
      const d = typeof data === 'string' ? JSON.parse(data) : (data || {});
      const appids = [].concat(cfg.appids || []);
      valid = !!d.token && state.adsbTokens.has(d.token) && (!appids.length || appids.includes(d.appid));
      if (typeof ack === 'function') ack(valid ? 1 : 0);
      if (valid) socket.emit('validateSuccess');
      else socket.emit('validateFailed', { code: 401, msg: 'token or appid not accepted' });
    });
    socket.on('sub', (data, ack) => {
      if (!valid) { if (typeof ack === 'function') ack(0, 'not validated'); return; }
      sub = typeof data === 'string' ? JSON.parse(data) : (data || {});
      if (typeof ack === 'function') ack(1);
      push();
    });
    socket.on('pauseSub', (data, ack) => {
      sub = null;
      if (typeof ack === 'function') ack(1);
    });
    socket.on('heartbeat', (data, ack) => { if (typeof ack === 'function') ack(1); });
    socket.on('flightTraceRoute', (data, ack) => {
      if (typeof ack !== 'function') return;
      if (!valid) return ack(0, 'not validated');
      const q = typeof data === 'string' ? JSON.parse(data) : (data || {});
      const p = store.coll('adsb_planes').find(x => String(x.anum).toUpperCase() === String(q.anum || '').toUpperCase());
      if (!p) return ack(0, 'no trace for ' + q.anum);
      const now = Date.now();
      const step = cfg.step_ms || 5000;
      const cur = positionOf(p, step, now);
      const trace = (p.track || []).slice(0, cur.index + 1).map((pt, i) => Object.assign(
        { anum: p.anum, fnum: p.fnum, icaoId: p.icaoId, org: p.org, dst: p.dst, airline: p.airline },
        pt, { time: Math.floor((now - (cur.index - i) * step) / 1000) }));
      ack(1, proto.traceRouteResponse(trace, p.route || []));
    });
    const push = () => {
      if (!sub) return;
      const now = Date.now();
      const list = store.coll('adsb_planes').filter(p => inFilter(p, sub.flightFilter))
        .map(p => planeNow(p, cfg, now)).filter(l => l && inBounds(l, sub.clientBounds)).slice(0, sub.limit || 500);
      socket.emit('~', proto.flightlocBatch(list));
    };
    const t1 = setInterval(push, tickMs);
    const t2 = setInterval(() => socket.emit('heartbeat'), cfg.heartbeat_ms || 20000);
    socket.on('disconnect', () => { clearInterval(t1); clearInterval(t2); });
  });
  return s;
}

function startVehicles(store, log) {
  const s = makeIo('/socket.io');
  const cfg = store.config.vehicles || {};
  s.io.on('connection', socket => {
    let sub = null;
    log('vehicle: connect ' + socket.id);
    socket.on('subEventWithoutLogin', (...args) => {
      const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
      sub = { airport: String(args[0] || ''), types: String(args[1] || '*') };
      if (ack) ack(1);
      push();
    });
    const push = () => {
      if (!sub) return;
      const now = Date.now();
      for (const v of store.coll('vehicles')) {
        if (sub.airport && v.airport && v.airport !== sub.airport) continue;
        if (sub.types !== '*' && !sub.types.split(',').includes(String(v.type_id))) continue;
        const pos = positionOf(v, cfg.step_ms || 3000, now);
        if (!pos) continue;
        socket.emit('vehicleLocEmit', JSON.stringify({ id: v.id, number: v.number, lat: pos.lat, lon: pos.lon,
          dire: pos.dire, spd: pos.spd, time: now, located: true }));
      }
    };
    const t = setInterval(push, cfg.tick_ms || 3000);
    // the app may attach its "ready" listener after connecting: say "ready" until it subscribes
    socket.emit('ready');
    const r = setInterval(() => { if (!sub) socket.emit('ready'); }, 2000);
    socket.on('disconnect', () => { clearInterval(t); clearInterval(r); });
  });
  return s;
}

module.exports = { startAdsb, startVehicles };
