// Stand-in back end: the IM websocket (ServiceBackground). JSON text frames carry "type":
//   client -> server: login {uid, token} (without a token when config.im.allow_login_without_token), push_login {uid},
//     pong, group {msg_type 1, group_id, fake_id, body}, join_group {group_id}, offline_msg {group_id, fake_id, msg_id, direction up|down}
//     (history pull), anything else is
//     logged;
//   server -> client: ping, ack {fake_id, msg_id}, group (a message of another member),
//     offline_msg {group_id, fake_id, data: JSON text of the message list}, offline_group_msg_num {group_id, count},
//     and the pushes of data/im_pushes.json or of POST /_admin/im_push.
// Binary frames (pictures msg_type 2, voice msg_type 11): 4-byte big-endian length of the JSON
// header, the UTF-8 JSON header, then the file bytes. The file is kept and served at
// $base/files/im/<name>, and the message goes out like a text one with img_url / voice_url.
'use strict';
const WebSocket = require('ws');

function startIm(store, state, log) {
  const wss = new WebSocket.Server({ noServer: true });
  const cfg = store.config.im || {};
  const conns = new Set();
  const groups = () => store.coll('im_groups');
  const messages = () => store.coll('im_messages');
  const memberOf = (uid, g) => (g.members || []).map(String).includes(String(uid));

  function send(ws, obj) {
    if (ws.readyState === WebSocket.OPEN) ws.send(JSON.stringify(obj));
  }

  function deliver(msg, exceptWs) {
    const g = groups().find(x => String(x.group_id) === String(msg.group_id));
    for (const c of conns) {
      if (c === exceptWs || !c.uid) continue;
      if (!g || memberOf(c.uid, g)) send(c, Object.assign({ type: 'group' }, msg));
    }
  }

  function store1(ws, head, extra) {
    const user = store.userByUid(ws.uid) || {};
    const msg = Object.assign({}, head, extra, {
      msg_id: store.nextId(), uid: String(ws.uid), truename: user.truename, avatar: user.image,
      airport_iata: user.airport || (user.airports && user.airports[0] || {}).airport_iata, send_time: Math.floor(Date.now() / 1000),
    });
    delete msg.type;
    messages().push(msg);
    send(ws, { type: 'ack', fake_id: head.fake_id, msg_id: msg.msg_id });
    deliver(msg, ws);
    return msg;
  }

  function onText(ws, text, base) {
    let m;
    try { m = JSON.parse(text); } catch (e) { return; }
    switch (m.type) {
      case 'login': {
        const ok = m.token ? state.imTokens()[m.token] === String(m.uid) : !!cfg.allow_login_without_token;
        if (!ok || !store.userByUid(m.uid)) {
          log('im: login refused for ' + m.uid);
          ws.close(4001, 'login refused');
          return;
        }
        ws.uid = String(m.uid);
        for (const g of groups().filter(x => memberOf(ws.uid, x))) {
          const n = messages().filter(x => String(x.group_id) === String(g.group_id) && x.uid !== ws.uid).length;
          send(ws, { type: 'offline_group_msg_num', group_id: g.group_id, count: n });
        }
        break;
      }
      case 'push_login':
        if (ws.uid && String(m.uid) === ws.uid) ws.push = true;
        break;
      case 'pong':
        ws.alive = true;
        break;
      case 'group':
        if (!ws.uid) return;
        store1(ws, m, {});
        break;
      case 'join_group': {
        // a group screen opened: how many messages the group holds, so that the app pulls them (offline_msg)
        if (!ws.uid) return;
        const n = messages().filter(x => String(x.group_id) === String(m.group_id)).length;
        send(ws, { type: 'offline_group_msg_num', group_id: m.group_id, fake_id: m.fake_id || '', count: n });
        break;
      }
      case 'offline_msg': {
        if (!ws.uid) return;
        // direction "up": the messages before msg_id (all when 0), else those after it
        const at = Number(m.last_id || m.msg_id || 0);
        const up = m.direction === 'up';
        const list = messages().filter(x => String(x.group_id) === String(m.group_id) && (up ? !at || x.msg_id < at : x.msg_id > at))
          .slice(-(cfg.history_size || 50));
        send(ws, { type: 'offline_msg', group_id: m.group_id, fake_id: m.fake_id || '', data: JSON.stringify(list) });
        break;
      }
      default:
        log('im: ' + m.type + ' from ' + ws.uid);
    }
  }

  function onBinary(ws, buf, base) {
    if (!ws.uid || buf.length < 4) return;
    const n = buf.readUInt32BE(0);
    const head = JSON.parse(buf.slice(4, 4 + n).toString('utf8'));
    const file = buf.slice(4 + n);
    const name = store.nextId() + '.' + (head.extend_type || 'bin').replace(/^\./, '');
    state.files['im/' + name] = file;
    const url = base + '/files/im/' + name;
    const extra = Number(head.msg_type) === 11 ? { voice_url: url, time_length: Number(head.time_length) || 0 }
      : { img_url: url, thumb_img_url: url };
    store1(ws, Object.assign({ msg_type: 2 }, head), extra);
  }

  wss.on('connection', (ws, req) => {
    const base = 'http://' + req.headers.host;
    conns.add(ws);
    ws.on('message', data => (typeof data === 'string' ? onText(ws, data, base) : onBinary(ws, Buffer.from(data), base)));
    ws.on('close', () => conns.delete(ws));
  });

  setInterval(() => { for (const c of conns) send(c, { type: 'ping' }); }, cfg.ping_ms || 30000);

  // Pushes from the data folder: {after_ms, uid (optional), message}
  for (const p of store.coll('im_pushes')) {
    setTimeout(() => push(p.uid, p.message), p.after_ms || 0);
  }

  function push(uid, message) {
    let n = 0;
    for (const c of conns) {
      if (c.uid && (uid == null || String(uid) === c.uid)) { send(c, message); n++; }
    }
    return n;
  }

  return { wss, push, conns };
}

module.exports = { startIm };
