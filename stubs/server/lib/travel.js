// Stand-in back end: a travel driver's evaluations, his figures in his travel user info and trip cards and the drivers'
// rank list, computed from the trips
// (travel_orders: did the driver, status 3 finished, grade and content once v4/travel/order/evaluate stored them) and
// the drivers of travel_users (user.is_dirver 1).
'use strict';

const PAGE = 20;

// a driver's finished trips, newest first, and those of them that were evaluated
function finished(api, did) {
  return api.store.coll('travel_orders').filter(o => String(o.did) === String(did) && Number(o.status) === 3)
    .sort((a, b) => Number(b.oid) - Number(a.oid));
}
const evaluated = orders => orders.filter(o => Number(o.is_evaluated) === 1 && o.grade != null && o.grade !== '');
const average = orders => {
  const graded = evaluated(orders);
  return (graded.length ? graded.reduce((s, o) => s + Number(o.grade), 0) / graded.length : 0).toFixed(1);
};

// v4/travel/driver/evaluate_list: the evaluations of the asking driver's trips, the page after the row whose id is `id`
// (0: the first page), and his average grade
function evaluations(ctx) {
  const trips = finished(this, this.value('$uid', ctx));
  let rows = evaluated(trips);
  const after = String(ctx.params.id || '0');
  if (after !== '0') rows = rows.slice(rows.findIndex(o => String(o.oid) === after) + 1 || rows.length);
  return { code: 0, msg: 'ok', data: { user: { grade: average(trips) }, lists: rows.slice(0, PAGE).map(o => ({
    id: String(o.oid), grade: String(o.grade), content: o.content, oid: String(o.oid), truename: o.truename })) } };
}

// v4/travel/rank: the drivers by finished trips (type 0) or by average grade (type 1), each with his rank; user: the
// asking user's own line (a passenger's has no rank)
function rank(ctx) {
  const byStars = String(ctx.params.type) === '1';
  const lines = this.store.coll('travel_users').filter(u => u.user && Number(u.user.is_dirver) === 1).map(u => {
    const trips = finished(this, u.uid);
    return { uid: String(u.uid), userphoto: u.user.userphoto, uname: u.user.uname, order_count: String(trips.length),
      grade: average(trips) };
  });
  const key = l => byStars ? [Number(l.grade), Number(l.order_count)] : [Number(l.order_count), Number(l.grade)];
  lines.sort((a, b) => (key(b)[0] - key(a)[0]) || (key(b)[1] - key(a)[1]) || (Number(a.uid) - Number(b.uid)));
  lines.forEach((l, i) => { l.rank = String(i + 1); });
  const uid = String(this.value('$uid', ctx));
  const me = this.store.coll('travel_users').find(u => String(u.uid) === uid);
  const user = lines.find(l => l.uid === uid) || (me && me.user ? { userphoto: me.user.userphoto, uname: me.user.uname } : null);
  const strip = l => { const { uid: _, ...rest } = l; return rest; };
  return { code: 0, msg: 'ok', data: { user: user && strip(user), lists: lines.map(strip) } };
}

// the route's generic get (the stored item), and a driver's finished trips and average grade, as the rank list counts them
const stored = (api, ctx) => api.generic(Object.assign({}, ctx, { route: Object.assign({}, ctx.route, { op: 'get' }) }));
function figures(api, did) {
  const trips = finished(api, did);
  return { order_count: trips.length, grade: average(trips) };
}

// v4/travel/user/info: the travel user as stored; a driver's figures (complete_count, driver.order_count, driver.grade)
function userInfo(ctx) {
  const answer = stored(this, ctx);
  const u = answer.data;
  if (answer.code !== 0 || !u.driver) return answer;
  const driver = Object.assign({}, u.driver, figures(this, u.uid));
  return Object.assign({}, answer, { data: Object.assign({}, u, {
    user: Object.assign({}, u.user, { complete_count: driver.order_count }), driver }) });
}

// v4/travel/order/detail: the trip as stored, its driver's figures (the trip card's) counted as in his user info
function orderDetail(ctx) {
  const answer = stored(this, ctx);
  if (answer.code !== 0 || !answer.data.driver) return answer;
  answer.data.driver = Object.assign({}, answer.data.driver, figures(this, answer.data.order.did));
  return answer;
}

module.exports = { ops: { travel_evaluations: evaluations, travel_rank: rank, travel_user_info: userInfo,
  travel_order_detail: orderDetail } };
