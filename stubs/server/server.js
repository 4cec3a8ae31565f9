#!/usr/bin/env node
// Stand-in for the app's back end, for local runs and tests only: listens on 127.0.0.1 and never
// contacts another host. One process serves
//   * the HTTP API of both stacks (any path in data/routes.json; Retrofit stack: query params,
//     plain {code,msg,data}; form-POST stack: form body, encrypted {key,iv,data});
//   * the IM websocket at /im (also /ws);
//   * the ADS-B socket.io at /adsb/socket.io and the vehicle socket.io at /socket.io;
//   * OSS-style PUT/GET/HEAD/DELETE at /<bucket>/<key> (also /oss/<bucket>/<key>);
//   * files of <data>/files and uploaded IM files at /files/...;
//   * a collection as an encrypted, deflated dictionary (SourceServiceData) at /source/<collection>;
//   * POST /_admin/im_push {uid?, message} for tests.
// Usage: node server.js [--port 8090] [--host 127.0.0.1] [--data DIR] [--quiet]
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const Store = require('./lib/store');
const { Envelope } = require('./lib/crypto');
const { Api } = require('./lib/api');
const { startAdsb, startVehicles } = require('./lib/sockets');
const { startIm } = require('./lib/im');

function arg(name, def) {
  const i = process.argv.indexOf('--' + name);
  return i > 0 && process.argv[i + 1] && !process.argv[i + 1].startsWith('--') ? process.argv[i + 1] : def;
}

const port = parseInt(arg('port', process.env.PORT || '8090'), 10);
const host = arg('host', '127.0.0.1');
const dataDir = path.resolve(arg('data', path.join(__dirname, 'data')));
const quiet = process.argv.includes('--quiet');
const log = m => { if (!quiet) console.log(new Date().toISOString().slice(11, 23) + ' ' + m); };

const store = new Store(dataDir);
const envelope = new Envelope(arg('public-key', path.join(__dirname, 'keys', 'public_key.pem')));
const api = new Api(store, envelope, log);
const state = { adsbTokens: new Set((store.config.adsb || {}).tokens || []), files: {}, objects: {},
  imTokens: () => api.tokens };
api.adsbTokens = state.adsbTokens;
api.files = state.files;
const adsb = startAdsb(store, state, log);
const vehicles = startVehicles(store, log);
const im = startIm(store, state, log);
const ossCfg = store.config.oss || {};
const buckets = [].concat(ossCfg.bucket || 'example-bucket');
const imPaths = [].concat((store.config.im || {}).paths || ['/im', '/ws']);

const MIME = { json: 'application/json', jpg: 'image/jpeg', jpeg: 'image/jpeg', png: 'image/png', amr: 'audio/amr',
  mp3: 'audio/mpeg', mp4: 'video/mp4', pdf: 'application/pdf', txt: 'text/plain', html: 'text/html' };
const mime = p => MIME[path.extname(p).slice(1).toLowerCase()] || 'application/octet-stream';

function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    req.on('data', c => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks)));
    req.on('error', reject);
  });
}

function sendJson(res, status, obj) {
  const b = Buffer.from(JSON.stringify(obj));
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': b.length, Date: new Date().toUTCString() });
  res.end(b);
}

function under(p, prefix) {
  return p === prefix || p.startsWith(prefix + '/') || p.startsWith(prefix + '?');
}

async function onRequest(req, res) {
  const url = new URL(req.url, 'http://' + (req.headers.host || '127.0.0.1'));
  const p = url.pathname;
  const base = 'http://' + (req.headers.host || host + ':' + port);
  // socket.io services, except the ADS-B token call that lives under the same path
  if (under(p, '/adsb/socket.io') && !under(p, '/adsb/socket.io/api')) return adsb.engine.handleRequest(req, res);
  if (under(p, '/socket.io')) return vehicles.engine.handleRequest(req, res);
  const body = await readBody(req);

  // OSS-style object storage
  const seg = p.split('/').filter(Boolean);
  if (seg[0] === 'oss') seg.shift();
  if (seg.length >= 2 && buckets.includes(seg[0])) {
    const key = seg.slice(0, 1).concat(seg.slice(1).map(decodeURIComponent)).join('/');
    if (req.method === 'PUT' || req.method === 'POST') {
      state.objects[key] = { buf: body, type: req.headers['content-type'] || mime(key) };
      log('oss: put ' + key + ' (' + body.length + ' bytes)');
      res.writeHead(200, { ETag: '"' + require('crypto').createHash('md5').update(body).digest('hex').toUpperCase() + '"',
        'x-oss-request-id': String(store.nextId()) });
      return res.end();
    }
    const o = state.objects[key] || fileFromData(path.join('oss', key));
    if (req.method === 'DELETE') { delete state.objects[key]; res.writeHead(204); return res.end(); }
    if (!o) { res.writeHead(404, { 'Content-Type': 'application/xml' }); return res.end('<Error><Code>NoSuchKey</Code></Error>'); }
    res.writeHead(200, { 'Content-Type': o.type, 'Content-Length': o.buf.length });
    return res.end(req.method === 'HEAD' ? undefined : o.buf);
  }

  // static and uploaded files
  if (seg[0] === 'files') {
    const rel = seg.slice(1).map(decodeURIComponent).join('/');
    const o = state.files[rel] ? { buf: state.files[rel], type: mime(rel) } : fileFromData(path.join('files', rel));
    if (!o) return sendJson(res, 404, { code: 404, msg: 'no file' });
    res.writeHead(200, { 'Content-Type': o.type, 'Content-Length': o.buf.length });
    return res.end(req.method === 'HEAD' ? undefined : o.buf);
  }

  // reference dictionaries of the soft config (airport_v, airline_v)
  if (seg[0] === 'source' && seg.length === 2 && Array.isArray(store.db[seg[1]])) {
    log('GET ' + p + ' (' + store.coll(seg[1]).length + ' entries)');
    return sendJson(res, 200, envelope.encrypt(store.coll(seg[1]), true));
  }

  if (p === '/_admin/im_push' && req.method === 'POST') {
    const b = JSON.parse(body.toString('utf8') || '{}');
    return sendJson(res, 200, { code: 0, msg: 'ok', data: { sent: im.push(b.uid, b.message) } });
  }

  // the API
  const params = {};
  for (const [k, v] of url.searchParams) params[k] = v;
  const ctype = String(req.headers['content-type'] || '');
  const isForm = req.method === 'POST' && ctype.includes('application/x-www-form-urlencoded');
  if (isForm) for (const [k, v] of new URLSearchParams(body.toString('utf8'))) params[k] = v;
  else if (ctype.includes('application/json') && body.length) {
    try { Object.assign(params, JSON.parse(body.toString('utf8'))); } catch (e) { /* not JSON */ }
  }
  const out = api.handle(req.method, p, params, isForm, base);
  log(req.method + ' ' + p + ' -> ' + out.status + (out.body.code !== undefined ? ' code ' + out.body.code : ''));
  sendJson(res, out.status, out.body);
}

function fileFromData(rel) {
  const f = path.join(dataDir, rel);
  if (!f.startsWith(dataDir + path.sep) || !fs.existsSync(f) || !fs.statSync(f).isFile()) return null;
  return { buf: fs.readFileSync(f), type: mime(f) };
}

const server = http.createServer((req, res) => {
  onRequest(req, res).catch(e => { log('error: ' + e.stack); if (!res.headersSent) sendJson(res, 500, { code: 500, msg: e.message }); });
});

server.on('upgrade', (req, socket, head) => {
  const p = req.url.split('?')[0];
  if (under(p, '/adsb/socket.io')) return adsb.engine.handleUpgrade(req, socket, head);
  if (under(p, '/socket.io')) return vehicles.engine.handleUpgrade(req, socket, head);
  if (imPaths.some(x => under(p, x))) return im.wss.handleUpgrade(req, socket, head, ws => im.wss.emit('connection', ws, req));
  socket.destroy();
});

server.listen(port, host, () => {
  console.log('stand-in server on http://' + host + ':' + server.address().port + ' data ' + dataDir);
});

module.exports = server;
