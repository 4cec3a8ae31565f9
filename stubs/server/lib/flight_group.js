// Stand-in back end: the old flight group chat (FragmentFlightGroupOld, at the airports it is used at). Messages of a
// flight are kept in flight_group_msgs (info_id, fid, uid, msg_type 1 text, 2 picture, 4 to 10 system, msg_content,
// msg_image, msg_time in seconds); the sender's name, picture and department come from users.json.
'use strict';

const num = v => Number(v) || 0;
const ok = data => ({ code: 0, msg: 'ok', data });

// A message as ModelMsgResponseOld reads it.
function shape(api, m) {
  const u = api.store.userByUid(m.uid) || {};
  return { info_id: num(m.info_id), msg_type: num(m.msg_type), msg_time: num(m.msg_time), msg_content: m.msg_content || '',
    msg_image: m.msg_image || '', msg_image_thumb: m.msg_image || '', from_user_id: m.uid != null ? String(m.uid) : '',
    from_user_avatar: u.image || '', from_user_truename: u.truename || '', from_user_department_cn: u.department || '' };
}

// flightGroupMsgPull: the messages of flight fid, oldest first. up_or_down "up": the page just before start_info_id;
// "down": the messages after end_info_id, or the latest page when none is known (0).
function pull(ctx) {
  const P = ctx.params;
  const size = ctx.route.size || 20;
  const all = this.store.coll(ctx.route.collection).filter(m => String(m.fid) === String(P.fid))
    .sort((a, b) => num(a.info_id) - num(b.info_id));
  let list;
  if (P.up_or_down === 'up') list = all.filter(m => num(m.info_id) < num(P.start_info_id)).slice(-size);
  else if (num(P.end_info_id)) list = all.filter(m => num(m.info_id) > num(P.end_info_id)).slice(0, size);
  else list = all.slice(-size);
  return ok(list.map(m => shape(this, m)));
}

// flightGroupMsgCommit: a message of the caller to flight fid; type "text" (content the text) or "image" (content a
// Base64 picture, kept and served under /files/flight_group/). Answer: its info_id.
function commit(ctx) {
  const P = ctx.params;
  const coll = this.store.coll(ctx.route.collection);
  // the store's ids, six digits from 100001, past those of the seed messages (100001 on too), so that a new message
  // is the newest also where its id is read as text (the phone sorts its copy so)
  let id;
  do id = this.store.nextId(); while (coll.some(m => num(m.info_id) === id));
  const m = { info_id: id, fid: String(P.fid), uid: String(this.value('$uid', ctx)), msg_time: Math.floor(Date.now() / 1000) };
  if (P.type === 'image') {
    const name = 'flight_group/' + id + '.jpg';
    this.files[name] = Buffer.from(String(P.content || ''), 'base64');
    Object.assign(m, { msg_type: 2, msg_image: '$base/files/' + name });
  } else {
    Object.assign(m, { msg_type: 1, msg_content: P.content });
  }
  coll.push(m);
  return ok({ info_id: id });
}

module.exports = { ops: { flight_group_pull: pull, flight_group_commit: commit } };
