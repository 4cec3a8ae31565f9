// Stand-in back end: the warning hub. The warnings of the caller's airport (collection of the route) are summed
// up per kind: route.types maps a warning's warning_type to the kind the app knows ({type, name}).
'use strict';

function kinds(api, ctx) {
  const r = ctx.route;
  const airport = api.value('$airport', ctx);
  const out = new Map();
  const items = api.store.coll(r.collection).filter(w => !airport || !w.airport || w.airport === airport)
    .sort((a, b) => Number(b.add_time || 0) - Number(a.add_time || 0));
  for (const w of items) {
    const kind = (r.types || {})[w.warning_type];
    if (!kind) continue;
    if (!out.has(kind.type)) out.set(kind.type, { kind, list: [] });
    out.get(kind.type).list.push(w);
  }
  return [...out.values()];
}

// get_warning_type_list: one row per kind with warnings, newest first: {type, name, message, unread}
function typeList(ctx) {
  return { code: 0, msg: 'ok', data: kinds(this, ctx).map(({ kind, list }) => ({ type: kind.type, name: kind.name,
    message: list[0].title, unread: list.some(w => !w.read) })) };
}

// get_warning_type_latest_msg: {kind: {msg, unread}} for each kind with warnings
function latest(ctx) {
  const out = {};
  for (const { kind, list } of kinds(this, ctx)) out[kind.type] = { msg: list[0].title, unread: list.some(w => !w.read) };
  return { code: 0, msg: 'ok', data: out };
}

module.exports = { ops: { warning_types: typeList, warning_latest: latest } };
