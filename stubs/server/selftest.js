// Self-test of the stand-in server: starts it on a free port and talks to it the way the app
// does (signed query / form params, encrypted envelope, IM websocket, both socket.io services,
// OSS PUT/GET). Usage: node selftest.js   (exit code 0 when every check passed)
'use strict';
const { spawn } = require('child_process');
const fs = require('fs');
const path = require('path');
const http = require('http');
const WebSocket = require('ws');
const ioc = require('socket.io-client');
const { sign, decrypt } = require('./lib/crypto');

const port = 18000 + Math.floor(Math.random() * 2000);
const base = 'http://127.0.0.1:' + port;
const privKey = fs.readFileSync(path.join(__dirname, '..', '..', 'src', 'main', 'assets', 'pkcs8_private_key.pem'));
let failed = 0;
const check = (name, cond, extra) => {
  console.log((cond ? 'ok   ' : 'FAIL ') + name + (cond || extra === undefined ? '' : ' ' + JSON.stringify(extra)));
  if (!cond) failed++;
};

const DEVICE = { device: '2', device_token: 'dev-1', device_info: 'robolectric', unique_id: 'dev-1', version: '1.0' };

// RequestParams.buildParams: signed params + key, then unsigned (common, device) params
function signed(params, secret, unsigned) {
  const p = Object.assign({}, params);
  p.key = sign(secret, p);
  return Object.assign(p, unsigned || {});
}

function req(method, p, params, form) {
  return new Promise((resolve, reject) => {
    const qs = new URLSearchParams(params).toString();
    const body = form ? qs : '';
    const r = http.request(base + p + (form ? '' : '?' + qs), { method, headers: form
      ? { 'Content-Type': 'application/x-www-form-urlencoded', 'Content-Length': Buffer.byteLength(body) } : {} }, res => {
      const c = [];
      res.on('data', d => c.push(d));
      res.on('end', () => resolve({ status: res.statusCode, type: res.headers['content-type'], body: Buffer.concat(c) }));
    });
    r.on('error', reject);
    r.end(body);
  });
}
const json = r => JSON.parse(r.body.toString('utf8'));
const wait = ms => new Promise(r => setTimeout(r, ms));

async function main() {
  const srv = spawn(process.execPath, [path.join(__dirname, 'server.js'), '--port', String(port), '--quiet'], { stdio: ['ignore', 'pipe', 'inherit'] });
  await new Promise(r => srv.stdout.once('data', r));
  try {
    // --- account
    const acct = { mobile: '13800000001', psw: 'test1234', version: '1.0', device: '2', device_info: 'x', device_token: 'd',
      unique_id: 'd', from_client: 'acdm', ratio: '1080_2340' };
    let r = json(await req('GET', '/account/verify/login', signed(acct, 'ACDM_MD5_KEY_PLACEHOLDER', { appid: 'acdm' })));
    check('login ok', r.code === 0 && r.data.length === 1 && r.data[0].uid === 1001 && r.data[0].api_domain === base, r);
    const user = r.data[0];
    r = json(await req('GET', '/account/verify/login', signed(Object.assign({}, acct, { psw: 'nope' }), 'ACDM_MD5_KEY_PLACEHOLDER')));
    check('wrong password -> 102', r.code === 102, r);
    r = json(await req('GET', '/account/verify/login', signed(Object.assign({}, acct, { mobile: '1' }), 'ACDM_MD5_KEY_PLACEHOLDER')));
    check('unknown account -> 101', r.code === 101, r);
    r = json(await req('GET', '/account/verify/login', Object.assign(signed(acct, 'WRONG'), {})));
    check('bad signature -> 105', r.code === 105, r);
    r = json(await req('GET', '/account/verify/system_selection', signed({ user_id: user.user_id, uid: user.uid, api_domain: user.api_domain,
      from_client: 'acdm' }, 'ACDM_MD5_KEY_PLACEHOLDER', { appid: 'acdm' })));
    check('system_selection', r.code === 0 && r.data.code === 0, r);

    // user-key signed calls (RequestParams.buildCommonParams: request_time signed, v/device_id not)
    const K = user.api_public_key;
    const common = p => signed(Object.assign({ request_time: Math.floor(Date.now() / 1000) }, p), K, { v: '1', device_id: 'dev-1' });
    r = json(await req('GET', '/count/data/is_show', common({ uid: user.uid })));
    check('permissions', r.code === 0 && r.data.some(x => x.key === 'data_analysis'), r);
    r = json(await req('GET', '/basic/soft/config/', signed({}, K)));
    check('soft config', r.code === 0 && r.data.airport_v === base + '/source/airports', r);
    const typhoon = await req('GET', r.data.typhoon_wap.slice(base.length), {});
    check('typhoon page served', typhoon.status === 200 && typhoon.body.toString().includes('Typhoon'), r.data.typhoon_wap);
    check('a page comes as a page (text/html)', typhoon.type === 'text/html', typhoon.type);
    // the dictionary is the encrypted envelope of the raw-deflated JSON (SourceServiceData.parseJson)
    const airports = decrypt(json(await req('GET', '/source/airports', {})), privKey, true);
    check('airport dictionary', airports.some(a => a.iata === 'PVG' && a.is_china === '1' && a.pinyin), airports);
    // every airport that the shipped flights and planes fly from or to is in it (SJW's route picker: URC)
    const codes = require('./data/flights.json').flatMap(f => [f.forg, f.fdst]).concat(require('./data/adsb_planes.json').flatMap(a => [a.org, a.dst]));
    check('airports of the shipped flights in the dictionary', codes.every(c => airports.some(a => a.iata === c)),
      codes.filter(c => !airports.some(a => a.iata === c)));
    r = json(await req('GET', '/account/verify/splash_screen', signed({ airport: 'CTU' }, 'YOUR_SPLASH_SIGN_SECRET')));
    check('splash of an airport without advert: no image', r.code === 0 && r.data.splashScreen.img === '' && r.data.airport === 'CTU', r);
    r = json(await req('GET', '/v4/account/info/basic', common({ uid: user.uid })));
    check('user info', r.code === 0 && r.data.truename === 'Li Wei', r);
    r = json(await req('GET', '/v4/account/info/basic', common({ uid: 1002 })));
    check('uid of another user with my key -> 105', r.code === 105, r);

    // --- flights: HttpRequests.buildParams(extras=uid signed, params unsigned + device params)
    r = json(await req('GET', '/v5/flight/flight_list/get_list', signed({ uid: user.uid }, K, Object.assign({ page: '1', tab_id: '2' }, DEVICE))));
    check('flight list signed with device params unsigned', r.code === 0, r);
    const signedAll = p => signed(p, K, DEVICE);
    r = json(await req('GET', '/v5/flight/flight_list/get_list', signedAll({ uid: user.uid, page: '1', tab_id: '2', order_field: 'scheduled_deptime', order_type: 'asc' })));
    check('flight list filtered', r.code === 0 && r.data.count === 18 && r.data.list.every(f => f.inout === 'out') && r.data.in_scheduled_num === 8, r.data && r.data.count);
    // a user of two airports: the airport picked with system_selection (its entry's user_id) is the session's airport
    r = json(await req('GET', '/account/verify/login', signed(Object.assign({}, acct, { mobile: '13800000002', psw: 'test5678' }),
      'ACDM_MD5_KEY_PLACEHOLDER', { appid: 'acdm' })));
    const pvg = r.data.find(e => e.airport_iata === 'PVG');
    await req('GET', '/account/verify/system_selection', signed({ user_id: pvg.user_id, uid: pvg.uid, api_domain: pvg.api_domain,
      from_client: 'acdm' }, 'ACDM_MD5_KEY_PLACEHOLDER', { appid: 'acdm' }));
    r = json(await req('GET', '/v5/flight/flight_list/get_list', signed({ uid: pvg.uid }, pvg.api_public_key, DEVICE)));
    check('flight list of the airport picked', r.code === 0 && r.data.list.length > 0 && r.data.list.every(f => f.airport === 'PVG'),
      r.data && r.data.list.map(f => f.airport));
    // PVG de-icing: a record submitted with an empty number reads back with no value there (PvgDeiceModel's Float?/Long?)
    const pvgSigned = (p, u) => signed(p, pvg.api_public_key, u);
    const deice = decrypt(json(await req('POST', '/v6/flight/flight_deicing/apply_deicing', pvgSigned({ uid: pvg.uid, fid: '5301' }, { deicing_parking: 'D12' }), true)), privKey).data;
    await req('POST', '/v6/flight/flight_deicing/udpate_deicing', pvgSigned({ uid: pvg.uid, deicing_id: deice.deicing_id, start_time: '1797348000',
      est_finish_deicing: '' }, { end_time: '', deicing_parking: 'D12', deicing_fluid: '', deicing_fluid_unit: 'L', anti_icing_fluid: '2.5',
      anti_icing_fluid_unit: 'L' }), true);
    r = decrypt(json(await req('POST', '/v6/flight/flight_deicing/get_detail', pvgSigned({ uid: pvg.uid, deicing_id: deice.deicing_id }), true)), privKey);
    check('de-icing empty numbers read back as no value', r.code === 0 && r.data.deicing_fluid === null && r.data.est_finish_deicing === null
      && r.data.end_time === null && r.data.deicing_fluid_unit === 'L' && String(r.data.anti_icing_fluid) === '2.5', r);
    // the flight query sends its day as China-time midnight in seconds
    const now = Math.floor(Date.now() / 1000);
    const midnight = now - (now + 8 * 3600) % 86400;
    const query = async (path, p) => json(await req('GET', path, signed(Object.assign({ uid: pvg.uid, search_type: '0', keyword_type: '0' }, p),
      pvg.api_public_key, DEVICE))).data;
    const found = await query('/v5/flight/search/index', { flight_date: midnight, keyword: 'cz35', page: '1' });
    const count = await query('/v5/flight/search/get_count', { flight_date: midnight, keyword: 'cz35' });
    const otherDay = await query('/v5/flight/search/index', { flight_date: midnight - 86400, keyword: 'cz35', page: '1' });
    check('flight query by day and key word', found.map(f => f.fnum).join() === 'CZ3523' && count.all === 1 && otherDay.length === 0,
      { found, count, otherDay });
    const stand = { flight_date: midnight, keyword: '503', parking_num: '503', keyword_type: '2' };
    const atStand = await query('/v5/flight/search/index', Object.assign({ page: '1' }, stand));
    const route = await query('/v5/flight/search/index', { flight_date: midnight, forg: 'PVG', fdst: 'PEK', page: '1' });
    check('flight query by route', route.map(f => f.fnum).join() === 'MU5101', route);
    check('flight query by stand', atStand.map(f => f.fnum).join() === 'CZ3523'
      && (await query('/v5/flight/search/get_count', stand)).all === 1, atStand);
    // fids list: the day of `date`, then the page after (drop_down 0) or before (1) the flight of the cursor
    const today = Math.floor(Date.now() / 1000);
    const fids = async p => json(await req('GET', '/fids/screen/airport', signedAll(Object.assign({ uid: user.uid, tab: 'out_all', sort: '0' }, p)))).data;
    const p1 = await fids({ date: today, drop_down: '0', flight: '' });
    const p2 = await fids({ date: today, drop_down: '0', flight: p1.list[9].fid + '|0|0' });
    const back = await fids({ date: today, drop_down: '1', flight: p2.list[0].fid + '|0' });
    const other = await fids({ date: today - 86400, drop_down: '0', flight: '' });
    check('fids day and cursor pages', p1.list.length === 10 && p2.list.length === 2 && back.list.length === 10
      && back.list[9].fid === p1.list[9].fid && other.list.length === 3 && !other.list.some(f => p1.list.some(g => g.fid === f.fid)));
    r = json(await req('POST', '/v4/flight/flight_list/add_attention_flight', signedAll({ uid: user.uid, fid: '5007' })));
    r = json(await req('GET', '/v5/flight/attention/index', signedAll({ uid: user.uid, date: today })));
    const dayBefore = json(await req('GET', '/v5/flight/attention/index', signedAll({ uid: user.uid, date: today - 86400 }))).data;
    check('attention list shows the new follow, by day', r.code === 0 && r.data.list.map(f => f.fid).sort().join() === '5003,5007'
      && r.data.list.every(f => f.is_attention_fid === 1) && dayBefore.list.map(f => f.fid).join() === '5111', { today: r.data, dayBefore });
    r = json(await req('POST', '/v5/flight/process/node_entry', signedAll({ uid: user.uid, process_id: '5001', node_id: '9003',
      use_client_time: '1', forced_entry: '0', node_data_list: JSON.stringify([{ node_time: 1700000000, node_data_id: 0 }]) })));
    const nodeId = r.data && r.data.node_data_info && r.data.node_data_info.node_data_id;
    await req('POST', '/v5/flight/process/add_node_pic', signedAll({ uid: user.uid, process_id: '5001', node_id: '9003', node_pic: 'x.jpg' }));
    r = json(await req('GET', '/v5/flight/process/index', signedAll({ uid: user.uid, fid: '5001' })));
    const fuel = r.data.out_process_node_list.find(n => n.node_id === 9003);
    check('node time and picture stored', fuel.node_list.some(e => e.node_data_id === nodeId && e.node_time === 1700000000)
      && fuel.node_pic_list[0].node_pic === 'x.jpg', fuel);
    // the flight list keeps the flights whose last process node is one of process_status
    r = json(await req('GET', '/v5/flight/flight_list/get_list', signedAll({ uid: user.uid, inout: 'out', process_status: 'boarding_start,crew_arrive' })));
    check('flight list by process node', r.data.list.map(f => f.fid).sort().join() === '5101,5102', r.data.list.map(f => f.fid));
    r = json(await req('POST', '/v5/flight/seat/index', signedAll({ uid: user.uid, fid: '5003' })));
    const seat = await req('GET', new URL(r.data.planeseat_img).pathname, {});
    check('seat map of the flight\'s aircraft', r.data.aircraft_num === 'B-30AC' && r.data.aircraft_model === 'A321'
      && r.data.aircraft_seat_type === 'F12Y173' && seat.status === 200 && /png/.test(seat.type), r.data);
    // the notice settings' push lists, ticked as last saved
    await req('POST', '/v6/setting/notification/set_airport_notice_setting', signedAll({ uid: user.uid, flight_push: '{"in":"2","out":""}',
      push_range: '{}' }));
    r = json(await req('GET', '/v6/setting/notification/get_airport_notice_setting', signedAll({ uid: user.uid })));
    check('push lists as saved', r.data.flight_push.in.map(i => i.status).join() === '0,1,0'
      && r.data.flight_push.out.every(i => i.status === 0) && r.data.attention_push.in[0].status === 1, r.data);
    r = json(await req('GET', '/v5/flight/flight_detail', signedAll({ uid: user.uid, fid: '5001' })));
    const bills = json(await req('GET', '/v5/ebs/electronic_bill/get_bill', signedAll({ uid: user.uid, fid: '5001' }))).data;
    check('bills shown with the detail', r.data.delay_bill.can_show === 1 && r.data.electronic_bill.group_status.length === 2
      && bills.link_flight.out.fid === '5001' && bills.bill[0].item_list.out.length === 2, bills);
    // the settlement bill lists the bill's cells with the values entered for the flight, and the signatures confirmed
    await req('POST', '/v5/ebs/electronic_bill/entry', signedAll({ uid: user.uid, data: JSON.stringify([{ fid: '5001', rid: '12', value: '4' }]) }));
    await req('POST', '/v5/ebs/electronic_bill/confirm', signedAll({ uid: user.uid, fid: '5001', crew_signature: 'c.png', duty_signature: 'd.png' }));
    r = json(await req('GET', '/v5/ebs/electronic_bill/settlement', signedAll({ uid: user.uid, fid: '5001' })));
    check('settlement bill', r.data.curr_flight.fnum && r.data.list.length === 3
      && r.data.list.map(i => i.res_name + '=' + i.value + i.unit).join() === 'Tow tractor=nulltimes,Passenger stairs=4times,Cabin cleaning=nulltimes'
      && r.data.signature.crew_signature === 'c.png' && r.data.signature_enabled === 1, r.data);
    // the electronic process bill (ebs_bills.json): the detail carries it, a submit is stored and read back
    r = json(await req('GET', '/v5/flight/flight_detail', signedAll({ uid: user.uid, fid: '5001' })));
    check('detail carries the process bill', r.data.flight_info.signature_is_complete === 'false', r.data.flight_info);
    await req('POST', '/v5/ebs/bill/update_bill_data', signedAll({ uid: user.uid, fid: '5001',
      bill_data: JSON.stringify([{ id: 12, num_value: 3 }, { id: 11, time_value: [{ start: 1797339600, end: 1797341400 }] }]),
      signature_data: JSON.stringify([{ id: 91, type: 1, pic: 'c.png' }]), unroutine_check_remarks: 'Late bus' }));
    r = json(await req('GET', '/v5/ebs/bill/get_bill_item_list', signedAll({ uid: user.uid, fid: '5001' })));
    const ramp = r.data && r.data.bill_data[0];
    check('process bill stored and read back', ramp && ramp.item_list.map(i => i.data_type).join() === '1,2,3'
      && ramp.item_list[1].num_value === 3 && ramp.item_list[0].time_value[1].node_end_time === 1797341400
      && ramp.unroutine_check_remarks === 'Late bus' && r.data.bill_data[1].item_list[1].time_value[0].node_end_time > 0
      && r.data.signature_data.item_list[0].pic_url === 'c.png' && r.data.flight_info.aircraft_num === 'B-6651', r.data);

    // the legacy and fids lists honour the stored notice settings; the delay reason choices mark the saved one
    await req('POST', '/v6/setting/notification/set_airport_notice_setting', signedAll({ uid: user.uid, airline: 'CZ' }));
    r = json(await req('GET', '/v5/flight/flight_list/get_list', signedAll({ uid: user.uid })));
    check('legacy list filtered by the stored settings', r.data.list.length > 0 && r.data.list.every(f => f.airline === 'CZ'), r.data.list);
    const stored = await fids({ tab: 'in_all', date: today, drop_down: '0', flight: '' });
    check('fids list filtered by the stored settings', stored.list.length > 0 && stored.list.every(f => f.airline === 'CZ')
      && stored.count.in_all === stored.list.length, stored);
    // the list settings' choices are the airport's (stands, gates, terminals, airlines), and each saved choice filters:
    // terminal T2, airline MU, scheduled passenger flights of domestic routes, a stand or a stand of a type
    const choices = json(await req('GET', '/v4/flight/flight_parking/get_parking_gate_list', signedAll({ uid: user.uid }))).data;
    const airlines = json(await req('GET', '/v4/flight/flight_airlines/get_airlines_list', signedAll({ uid: user.uid }))).data;
    check('list settings choices', choices.park_list.map(p => p.parking_num + ':' + p.parking_attr).join() === '101:1,102:1'
      && choices.gate_list.includes('B03') && choices.terminal_list.join() === 'T1,T2'
      && airlines.some(a => a.airlines_iata === 'MU' && a.en_name === 'China Eastern' && a.cn_name === '东方航空' && a.pinyin), { choices, airlines });
    await req('POST', '/v6/setting/notification/set_airport_notice_setting', signedAll({ uid: user.uid, terminal: 'T2',
      airline: 'MU,CZ', fcategory: '0', cla: '0,2' }));
    const t2 = await fids({ date: today, drop_down: '0', flight: '' });
    check('fids list by terminal, airline, route type and kind', t2.list.length === 8 && t2.count.out_all === 8
      && t2.list.every(f => f.terminal === 'T2' && f.airline === 'MU'), t2.list.map(f => f.fnum));
    await req('POST', '/v6/setting/notification/set_airport_notice_setting', signedAll({ uid: user.uid, terminal: 'T2',
      airline: 'MU', airline_range_type: '0' }));
    const notMu = await fids({ date: today, drop_down: '0', flight: '' });
    check('fids list without an excluded airline', notMu.list.length > 0
      && notMu.list.every(f => f.terminal === 'T2' && f.airline !== 'MU'), notMu.list.map(f => f.fnum));
    await req('POST', '/v6/setting/notification/set_airport_notice_setting', signedAll({ uid: user.uid, park: '101', park_attr: '0' }));
    const stands = await fids({ tab: 'in_all', date: today, drop_down: '0', flight: '' });
    check('fids list by stand or stand type', stands.list.map(f => f.fnum).sort().join() === 'HO1226,KY8231,ZH9781', stands.list.map(f => f.fnum));
    await req('POST', '/v6/flight/delay_reason/save', signedAll({ uid: user.uid, fid: '5005', code: '03', sub_code: '0301', source: '1' }));
    r = json(await req('GET', '/v6/flight/delay_reason/get_config', signedAll({ uid: user.uid, fid: '5005' })));
    check('delay reason config', r.data.config.find(c => c.code === '03').sub[0].checked === 1 && r.data.source.length === 2, r.data);

    // --- lost & found: the list's week (shipped items moved to today), state, category, keyword, pages of 5
    const lost = async q => json(await req('GET', '/user/lost_articles/get_list_all_list', signedAll(Object.assign({ uid: user.uid,
      time: Math.floor(Date.now() / 1000), p_id: '', cate_id: '', handle_id: '2', search: '', type: '', index: 1 }, q)))).data.map(x => x.id).join();
    check('lost list: the week\'s unclaimed items by page', await lost({}) === '7001,7002,7003,7004,7005' && await lost({ index: 2 }) === '7006,7007');
    check('lost list: by state, category, day and keyword', await lost({ handle_id: '3,4', p_id: '60' }) === '7015,7010'
      && await lost({ time: Math.floor(Date.now() / 1000) - 6 * 86400 }) === '7006,7007,7011'
      && await lost({ p_id: '20', cate_id: '2001', search: 'backpack' }) === '7003');
    // --- lost & found: post, then read
    r = json(await req('POST', '/user/lost_articles/add_articles', signedAll({ uid: user.uid, p_id: '1', articles_desc: 'Blue passport', pickup_place: 'T1' })));
    const lostId = r.data && r.data.id;
    r = json(await req('GET', '/user/lost_articles/lost_list', signedAll({ uid: user.uid, keyword: 'blue passport', page: '1' })));
    check('lost item stored and listed', r.code === 0 && r.data.length === 1 && r.data[0].id === lostId && r.data[0].airport === 'KMG', r);
    r = json(await req('GET', '/user/lost_articles/lost_list', signedAll({ uid: user.uid, page: '2', page_size: '1' })));
    check('paging', r.code === 0 && r.data.length === 1, r);
    r = json(await req('GET', '/user/lost_articles/get_list_all_list', signed({ uid: 1010, type: 'my' }, 'k-1010-local')));
    check('my reports: only the caller\'s', r.code === 0 && r.data.length === 0, r);

    // 7 signed names, 6 unsigned and v/device_id: past 14 names the check leaves out the groups the app adds unsigned
    r = json(await req('POST', '/user/lost_articles/add_articles', signed({ request_time: 1, uid: user.uid, pic_data: '', pickup_time: '1',
      pickup_place: 'T2', pickup_man: 'A', pickup_man_mobile: '1' }, K, { v: '1', device_id: 'd', articles_desc: 'Umbrella', audio_data: '',
      cate_id: '2', p_id: '1', card_name: '', card_code: '' })));
    check('signature past 14 names', r.code === 0, r);
    r = json(await req('POST', '/user/lost_articles/add_my_articles_new', signedAll({ uid: user.uid, pic_data: 'a.jpg,b.jpg', pickup_place: 'T2', audio_data: 'a.aac|3,b.aac|12' })));
    r = json(await req('GET', '/user/lost_articles/lost_articles_info', signedAll({ uid: user.uid, lost_id: r.data.id })));
    check('own report: its photos as a list', Array.isArray(r.data.pic_url) && String(r.data.pic_url) === 'a.jpg,b.jpg', r.data);
    check('own report: its voice notes as url and time', JSON.stringify(r.data.audio) === '[{"url":"a.aac","time":"3"},{"url":"b.aac","time":"12"}]', r.data);
    r = json(await req('GET', '/duty/duty/get_general_duty', common({ uid: user.uid })));
    const lead = r.data.list[0].son[0].peoples[0];
    check('front-line duty row: name, duty, period, phone', [lead.staffName, lead.dutyType, lead.dutyPeriod, lead.tel].join()
      === 'Sun Qiang,Day shift,08:00-20:00,13800000016', r.data);
    r = json(await req('POST', '/v4/setting/notifcation/update', common({ uid: user.uid, option: 'info', status: '0' })));
    r = json(await req('GET', '/v5/setting/notification/get_notice_category_setting', common({ uid: user.uid })));
    check('notice setting changes one item, keeps others', r.data.message.find(i => i.key === 'info').status === 0
      && r.data.message.find(i => i.key === 'task').status === 1, r.data);
    r = json(await req('GET', '/form/airportDisasterWarning', common({ uid: user.uid, airport: 'KMG', type: '1' })));
    check('disaster warnings of the other airports', r.data.length === 1 && r.data[0].airport === 'CTU', r.data);
    r = json(await req('GET', '/form/dataUpdateTime', common({ uid: user.uid, airport: 'CTU' })));
    check('weather products: latest times', r.data.disaster_warning_time === 1797338742 && r.data.wob_time === 1797340542, r.data);

    // --- form-POST stack, encrypted
    r = json(await req('POST', '/form/signInDone', signed({ uid: String(user.uid), lat: '25.1' }, 'LOCAL_FORM_API_KEY', DEVICE), true));
    check('form-POST answer is encrypted', r.key && r.iv && r.data && !('code' in r), r);
    let d = decrypt(r, privKey);
    check('form-POST decrypts to envelope', d.code === 0 && d.data.lat === '25.1', d);
    r = json(await req('POST', '/form/signInRecord', signed({ uid: String(user.uid) }, K, DEVICE), true));
    d = decrypt(r, privKey);
    check('sign-in shows in record', d.code === 0 && d.data.includes(new Date(Date.now() + 8 * 3600e3).toISOString().slice(0, 10).replace(/-/g, '')), d);
    const form = (p, params) => req('POST', p, signed(Object.assign({ uid: String(user.uid) }, params), K, DEVICE), true)
      .then(x => decrypt(json(x), privKey));
    d = await form('/form/nodeFlightBeforeList', {});
    check('process nodes to filter by', d.data.process_node_list.map(n => n.node_id + '=' + n.node_name).join()
      === 'on_block=On block,boarding_start=Boarding start,crew_arrive=Crew arrived,fuel_finish=Fuelling finished,bridge_dock=Bridge docked', d.data);
    await form('/form/updateInfo', { duty: 'Dispatcher' });
    d = await form('/form/incomeDetails', { page: '1' });
    check('income detail leaves out deleted rows', d.code === 0 && d.data.map(i => i.fnum).join() === 'MU5701,KY8231', d);
    d = json(await req('GET', '/v4/account/info/basic', common({ uid: user.uid })));
    check('account field read back', d.data.duty === 'Dispatcher', d.data);
    const post = (await form('/form/text', { has_picture: '1', text: 'Stand 12 clear' })).data.id;
    const feed = () => req('GET', '/form/homeContent', common({ uid: user.uid })).then(x => json(x).data);
    const hidden = !(await feed()).some(x => x.id === post);
    await form('/form/image', { text_id: String(post), number: '1', image: 'image/jpg,' + Buffer.from('JPG1').toString('base64') });
    await form('/form/complete', { text_id: String(post) });
    const shown = (await feed()).find(x => x.id === post);
    check('suipai post shows once complete, with its picture', hidden && shown && shown.image_data.length === 1, shown);
    r = await req('GET', new URL(shown.image_data[0].img).pathname, {});
    check('suipai picture served', r.body.toString() === 'JPG1');
    const cid = (await form('/form/comment', { text_id: String(post), comment: 'Seen' })).data.id;
    d = await form('/form/deleteComment', { cid: String(cid), text_id: String(post) });
    check('own comment deleted by cid', d.code === 0 && (await feed()).find(x => x.id === post).comment_list.length === 0, d);
    d = (await form('/form/flightMonitorInit', { type: 'park_position' })).data;
    check('area monitor parking places', d.length === 2 && d[0].lon_lat.split(';').length === 4, d);
    d = (await form('/form/weatherRadar', {})).data;
    check('area weather radar: the frames over the airport', d.imgs.length === 6 && /\/files\/radar_1\.png$/.test(d.imgs[0].img)
      && Math.abs(d.lon_lat[0] - 23.6019) < 1e-6 && Math.abs(d.area.longrightup - 104.4292) < 1e-6, d);
    r = json(await req('GET', '/radar/radar/pull_airport_apron_dynamic', common({ uid: user.uid, airport_iata: 'KMG' })));
    check('apron stands of airport_iata: the plane in and its flight out', r.code === 0
      && r.data.map(p => p.parking_num + ':' + p.in_fnum + '>' + p.out_fnum).join() === '101:KY8231>MU5805,102:CZ3401>CA1432', r);
    d = (await form('/form/flightDynamicList', { category: '6', page: '0' })).data;
    check('flight dynamics of a category', d.length === 2 && d[0].fnum === 'CZ3401' && d[0].msg_time, d);
    d = (await form('/form/departmentList', {})).data;
    check('departments', d[0].department_id === 'D1' && d[0].son[0].department_name === 'Apron control', d);
    d = (await form('/form/infoCommit', { dpt_ids: 'D2', content: 'hi', need_confirm: '1' })).data;
    check('event from my department', d.from_department_confirm_info.truename === 'Li Wei'
      && d.to_department_confirm_info[0].department === 'Ground handling', d);
    d = (await form('/form/infoCommit', { dpt_ids: 'null', content: 'to all', need_confirm: '1' })).data;
    check('event to "All" (null): every department by name', d.to_department_confirm_info.map(x => x.department).join()
      === 'Operations,Apron control,Ground handling', d);
    const sent = (await form('/form/flightGroupMsgCommit', { fid: '7801', type: 'text', content: 'Stand 201 clear' })).data.info_id;
    const ids = async p => (await form('/form/flightGroupMsgPull', Object.assign({ fid: '7801' }, p))).data.map(m => m.info_id).join();
    check('old flight group: the latest page, what came after, the page before', await ids({ up_or_down: 'down', end_info_id: '0' })
      === '100004,100005,100006,100007,100008,100009,100010,100011,100012,' + sent
      && await ids({ up_or_down: 'down', end_info_id: '100012' }) === String(sent)
      && await ids({ up_or_down: 'up', start_info_id: '100004' }) === '100001,100002,100003' && sent > 100013);
    r = json(await req('POST', '/form/signInRecord', signed({ uid: String(user.uid) }, 'bad', DEVICE), true));
    check('form-POST bad signature -> 105', decrypt(r, privKey).code === 105);

    // --- operations: ground tasks (unsigned, ZYI), KHN de-icing stands, talent detail, warning hub, bus scan, travel driver
    r = json(await req('GET', '/ground/task/list', { userId: '1017', taskDate: '1797300000', onlyIncomplete: 'false', lut: '0' }));
    check('ground tasks of the user, unsigned', r.code === 0 && r.data.map(t => t.key).join() === 'T7004,T7001,T7002', r);
    r = json(await req('GET', '/ground/task/receive', { userId: '1017', key: 'T7001' }));
    check('ground task received', r.code === 0 && r.data.status === 2 && r.data.userId === '1017', r);
    r = json(await req('GET', '/ground/task/receive', { userId: '1017', key: 'T7001' }));
    check('received twice -> 404', r.code === 404, r);
    r = json(await req('GET', '/ground/task/list', { userId: '1017', lut: '1797341000000' }));
    check('ground tasks changed since lut', r.code === 0 && r.data.map(t => t.key).join() === 'T7001', r);
    r = json(await req('GET', '/ground/task/flight', { fid: 'Z01,Z02', lut: '0' }));
    check('ground task flights', r.code === 0 && r.data.length === 2 && r.data[0].fnum === 'CZ3455', r);
    await req('GET', '/ground/task/check', { userId: '1017', isCheckIn: 'true' });
    r = json(await req('GET', '/ground/task/check_status', { userId: '1017' }));
    check('check-in status', r.code === 0 && r.data.checked === 'true', r);
    const K16 = 'k-1016-local';
    r = json(await req('GET', '/deicing/deicing/config', signed({ uid: 1016 }, K16)));
    check('KHN de-icing config', r.code === 0 && r.data.parking_config.length === 2 && r.data.userinfo.parkings[0].car_numbers === 'KD-31', r);
    r = json(await req('POST', '/deicing/deicing/handle_parking', signed({ uid: 1016, action: 'bind', parking_nums: 'D2|D9' }, K16)));
    check('unknown stand refused', r.code === 404, r);
    await req('POST', '/deicing/deicing/handle_parking', signed({ uid: 1016, action: 'bind', parking_nums: 'D2' }, K16));
    r = json(await req('GET', '/deicing/deicing/mlist', signed({ uid: 1016 }, K16)));
    check('KHN missions and chosen stand', r.code === 0 && r.data.list.length === 3 && r.data.userinfo.parkings[0].parking_num === 'D2', r);
    await req('POST', '/deicing/deicing/handle_mission', signed({ uid: 1016, action: 'node_add', deicing_id: '8201', ename: 'slide_in' }, K16));
    r = json(await req('GET', '/deicing/deicing/detail', signed({ uid: 1016, deicing_id: '8201' }, K16)));
    check('KHN detail by deicing_id, slide_in recorded', r.code === 0 && r.data.fnum === 'CZ6581' && r.data.slide_in > 0 && r.data.status === 3, r);
    r = json(await req('GET', '/v5/talent_pool/task_manage/get_task_info', signedAll({ uid: user.uid, task_id: '1103', my_task: '2' })));
    check('talent detail of my task by user_task_id', r.code === 0 && r.data.task_id === '103' && r.data.qualifications[0] === 'A'
      && r.data.score_level === 'Primary' && r.data.execute_limit === 1, r);
    r = json(await req('POST', '/v5/talent_pool/task_manage/init_data', signedAll({ uid: user.uid })));
    const specs = r.data.talent_task_types.flatMap(t => (t.talent_task_sub_types || []).flatMap(s => s.talent_task_specifications.map(x => [t.id, s.id, x.id].join())));
    check('talent task types name every task\'s type, sub type and specification', r.code === 0 && r.data.talent_qualification_type[0].id === '1'
      && require('./data/talent_tasks.json').every(t => specs.includes([t.task_type, t.task_sub_type, t.specification].join())), r);
    r = json(await req('GET', '/v5/talent_pool/task_manage/get_talent_task_list', signedAll({ uid: user.uid, task_type: '2', task_sub_type: '21', specification: '211', my_task: '1', my_published: '0', page: '1' })));
    check('talent pool of one type, sub type and specification', r.code === 0 && r.data.map(t => t.task_id).join() === '102', r);
    r = json(await req('POST', '/v5/warning_information/warning_list/get_warning_type_list', signedAll({ uid: user.uid })));
    check('warning hub: one row per kind', r.code === 0 && r.data.map(w => w.type).join() === 'departures_warning,data_conflict,weather_warning,ftype_conflict,parking_conflict,airport_spacial', r);
    r = json(await req('POST', '/v6/passenger/passenger_notice/verify_riding_code', signedAll({ uid: user.uid, notice_id: 'N2', car_id: 'C1' })));
    check('riding code of another flight refused', r.code === 1301, r);
    r = json(await req('POST', '/v6/passenger/passenger_notice/verify_riding_code', signedAll({ uid: user.uid, notice_id: 'N1', car_id: 'C1' })));
    check('riding code verified', r.code === 0 && r.data.passenger_count === 1 && r.data.fnum === 'MU5701', r);
    r = json(await req('POST', '/v4/travel/scan_code', signedAll({ uid: user.uid, bus_info: 'notice_id=N1&car_id=C1' })));
    check('bus scan of a known code', r.code === 0 && r.data.car_num === 'Bus 12', r);
    r = json(await req('POST', '/v4/travel/scan_code', signedAll({ uid: user.uid, bus_info: 'notice_id=N9&car_id=C1' })));
    check('bus scan of an unknown code refused', r.code === 404, r);
    await req('GET', '/v4/travel/order/accept', signed({ uid: 1004, oid: '502' }, 'k-1004-local', DEVICE));
    r = json(await req('GET', '/v4/travel/order/detail', signedAll({ uid: user.uid, oid: '502' })));
    check('trip detail names its driver', r.code === 0 && r.data.driver.truename === 'Zhou Qiang' && r.data.driver.licence_plate === 'YN-A 3021', r);
    const K4 = 'k-1004-local';
    const trips = async p => json(await req('GET', '/v4/travel/order/list', signed(Object.assign({ uid: 1004, view: '1', oid: '0' }, p), K4, DEVICE))).data;
    const before = await trips({ is_processing: '1' });
    await req('GET', '/v4/travel/order/cancel', signed({ uid: 1004, oid: '502', reason_id: '1' }, K4, DEVICE));
    const after = await trips({ is_processing: '1' });
    const all = await trips({ is_processing: '0' });
    check('a cancelled trip leaves the driver\'s processing list', before.map(o => o.oid).join() === '502' && after.length === 0
      && all.map(o => o.oid).join() === '502,501', [before, after, all]);
    await req('GET', '/v4/travel/driver/status', signed({ uid: 1004, status: '0' }, K4, DEVICE));
    await req('GET', '/v4/travel/driver/licence_plate', signed({ uid: 1004, license_plate: 'YN-A 7788' }, K4, DEVICE));
    r = json(await req('GET', '/v4/travel/user/info', signed({ uid: 1004 }, K4, DEVICE)));
    const passenger = json(await req('GET', '/v4/travel/driver/status', signedAll({ uid: user.uid, status: '1' })));
    check('a driver goes off duty and changes his plate, a passenger has no duty', r.code === 0 && String(r.data.driver.is_active) === '0'
      && r.data.driver.licence_plate === 'YN-A 7788' && passenger.code === 404, [r, passenger]);
    const K14 = 'k-1014-local', K18 = 'k-1018-local';
    const info = async () => json(await req('GET', '/v4/travel/user/info', signed({ uid: 1018 }, K18, DEVICE))).data;
    const unratedInfo = await info();
    await req('GET', '/v4/travel/order/evaluate', signed({ uid: 1014, oid: '503', grade: '3.0' }, K14, { content: 'Kind driver' }));
    r = json(await req('GET', '/v4/travel/order/evaluate_detail', signed({ uid: 1014, oid: '503' }, K14, DEVICE)));
    const unrated = json(await req('GET', '/v4/travel/order/evaluate_detail', signed({ uid: 1014, oid: '504' }, K14, DEVICE)));
    check('a trip\'s evaluation as stored, none for a trip not evaluated', r.code === 0 && r.data.grade === '3.0'
      && r.data.content === 'Kind driver' && unrated.code === 404, [r, unrated]);
    const rated = async id => json(await req('GET', '/v4/travel/driver/evaluate_list', signed({ uid: 1018, view: '1' }, K18, { id }))).data;
    const [first, next, last] = [await rated('0'), await rated('505'), await rated('503')];
    check('a driver\'s evaluations, newest first, paged by id, with his average', first.user.grade === '3.5'
      && first.lists.map(e => e.id + ':' + e.grade + ':' + e.truename).join() === '505:4:Li Wei,503:3.0:Xu Ning'
      && next.lists.map(e => e.oid).join() === '503' && last.lists.length === 0, [first, next, last]);
    const ranks = async (uid, key, type) => json(await req('GET', '/v4/travel/rank', signed({ uid, type }, key, DEVICE))).data;
    const [byOrders, byStars, asPassenger] = [await ranks(1018, K18, '0'), await ranks(1018, K18, '1'), await ranks(1014, K14, '1')];
    const line = l => [l.rank, l.uname, l.order_count, l.grade].join(' ');
    check('drivers ranked by finished trips and by average grade, with the asker\'s own line',
      byOrders.lists.map(line).join() === '1 Sun Hao 3 3.5,2 Zhou Qiang 1 5.0' && line(byOrders.user) === '1 Sun Hao 3 3.5'
      && byStars.lists.map(line).join() === '1 Zhou Qiang 1 5.0,2 Sun Hao 3 3.5' && byStars.user.rank === '2'
      && asPassenger.user.uname === 'Xu Ning' && asPassenger.user.rank === undefined, [byOrders, byStars, asPassenger]);
    const ratedInfo = await info();
    const figures = i => [i.user.complete_count, i.driver.order_count, i.driver.grade].join(' ');
    check('a driver\'s user info counts his finished trips and averages their grades, as his rank line does',
      figures(unratedInfo) === '3 3 4.0' && figures(ratedInfo) === '3 3 3.5' && line(byOrders.user) === '1 Sun Hao 3 3.5',
      [unratedInfo, ratedInfo]);
    r = json(await req('POST', '/v5/talent_pool/task_manage/accept_task', signedAll({ uid: user.uid, distribute_type: '2', task_id: '101' })));
    const taken = json(await req('GET', '/v5/talent_pool/task_manage/get_task_info', signedAll({ uid: user.uid, task_id: String(r.data), my_task: '2' })));
    check('a task taken answers the user task it made, one more taker', r.code === 0 && taken.code === 0 && taken.data.task_id === '101'
      && taken.data.task_status === '3' && taken.data.grab_user_count === 1, [r, taken]);
    r = json(await req('GET', '/v5/setting/notification/get_notice_category_setting', common({ uid: user.uid })));
    check('VIP flight notices have their switches', r.data.vip_flight.length > 0 && r.data.vip_flight.every(i => i.key && i.name && i.status === 1), r.data);
    const live = json(await req('GET', '/count/data/live/', signedAll({ uid: user.uid, date_type: '1' }))).data;
    const inProcess = json(await req('GET', '/count/data/process', signedAll({ uid: user.uid }))).data.ensure
      .reduce((n, g) => n + g.list.length, 0);
    check('live process card counts the drill-down\'s flights', live.process.find(p => p.name === '保障中').value === inProcess
      && inProcess > 0 && live.ensure, [live.process, inProcess]);
    const executed = json(await req('GET', '/count/data/execute', signedAll({ uid: user.uid, date_type: '1', is_in: '0' }))).data;
    const liveOut = live.execute.find(e => e.key === 'out');
    check('live execution card counts the departures as their detail does', liveOut.chart.value
      === executed.condition_percent[0].rateValue.toFixed(1) + '%' && liveOut.item[0].status_num
      === executed.condition_data.reduce((n, x) => n + Number(x.e1), 0), [liveOut, executed]);
    // the legacy analysis (URC) sums its dated figures over the range, unit and airline sent; the base-airline views per airline
    const urc = (p, params) => req('POST', p, signed(Object.assign({ uid: '1011' }, params), 'k-1011-local', DEVICE), true)
      .then(x => decrypt(json(x), privKey).data);
    const day = n => new Date(Date.now() + (8 - 24 * n) * 3600e3).toISOString().slice(0, 10);
    const rows = await urc('/form/abnormalFlightStatistic', { start_date: day(1), end_date: day(0), date_type: 'd', in_or_out: 'all' });
    const mu = await urc('/form/abnormalFlightStatistic', { start_date: day(1), end_date: day(0), date_type: 'd', in_or_out: 'all',
      airlines_iata: 'MU' });
    const none = await urc('/form/abnormalFlightStatistic', { start_date: '2020-01', end_date: '2020-02', date_type: 'm', in_or_out: 'all' });
    check('irregular flights: a row per day of the range, an airline\'s alone, none without figures', rows.statistic_data_list
      .map(x => x.date).join() === day(1) + ',' + day(0) && mu.statistic_data_list.every((x, i) => +x.plan > 0
      && +x.plan < +rows.statistic_data_list[i].plan) && none.statistic_data_list.length === 0, [rows, mu, none]);
    const bases = await urc('/form/airlineOnBridgeRate', { start: day(1), end: day(0), date_type: 'd' });
    const ontime = await urc('/form/airlineOnTime', { start: day(1), end: day(0), date_type: 'd' });
    check('base-airline bridge and on-time figures', bases.list.map(x => x.item).sort().join() === '东方航空,南方航空'
      && bases.list.every(x => x.bridge_rate === Math.round(x.on_bridge * 10000 / x.total) / 10000)
      && ontime.list.map(x => x.name).sort().join() === '东方航空,南方航空', [bases, ontime]);
    // its live stand use: a plane holds its stand from its arrival (or the day's start) until its aircraft's next departure goes
    const [live2, use] = [await urc('/form/dataLive', {}), await urc('/form/parkingUseWarning', {})];
    check('legacy live stands from the flights', live2.parking_count.use === '3' && live2.parking_count.un_use === '3'
      && Math.max(...use.array.map(h => h.actual)) === 4 && use.array.length === 24, [live2.parking_count, use]);
    const punctual = (category, inOut, from) => urc('/form/punctualityRateStatistic', { start_date: day(from), end_date: day(0), date_type: 'd',
      in_or_out: inOut, category });
    const [outs, ins, today1, country] = [await punctual('airlines', 'out', 1), await punctual('airlines', 'in', 1),
      await punctual('airlines', 'out', 0), await punctual('country', 'out', 1)];
    const ranked = l => l.ranking_list.map(x => [x.name, x.rate, x.normal, x.all].join(' ')).join();
    check('on-time rate: base airlines summed over the range and direction; domestic beside international',
      ranked(outs) === '东方航空 0.9048 19 21,南方航空 0.875 14 16' && ranked(ins) !== ranked(outs) && ranked(today1) !== ranked(outs)
      && outs.statistic_data_list.map(x => x.x + ' ' + x.y).join() === '东方航空 0.9048,南方航空 0.875'
      && country.ranking_list.map(x => [x.d_name, x.d_rate, x.i_name, x.i_rate].join(' ')).join()
        === '东方航空 0.9444 东方航空 0.6667,南方航空 0.875  ,四川航空 0.7037  ', [outs, ins, today1, country]);
    const K13 = 'k-1013-local';
    r = json(await req('GET', '/fids/screen/ctrl_list', signed({ uid: 1013, point: '' }, K13, DEVICE)));
    check('flow control: an empty point answers the first point\'s messages', r.data.count[0].name === 'P1'
      && r.data.items.map(i => i.id).join() === '9602,9601', r.data);
    r = json(await req('GET', '/fids/screen/airport', signed({ uid: 1013, tab: 'out_all', date: String(today), drop_down: '0', flight: '',
      query_type: 'point_id', query_value: '9601' }, K13, DEVICE)));
    check('flow control: a message\'s affected flights are its point\'s', r.data.list.map(f => f.fnum).join() === '3U8881,CA4509'
      && r.data.count.out_all === 2, r.data);

    // --- OSS
    r = json(await req('GET', '/v5/oss/sts', common({ uid: user.uid })));
    check('sts', r.code === 0 && r.data.success === true && r.data.accessKeyId.startsWith('STS.'), r);
    await new Promise((resolve, reject) => {
      const x = http.request(base + '/example-bucket/lost/a%20b.jpg', { method: 'PUT', headers: { 'Content-Type': 'image/jpeg' } },
        res => { res.resume(); res.on('end', resolve); });
      x.on('error', reject); x.end(Buffer.from('JPEGDATA'));
    });
    r = await req('GET', '/example-bucket/lost/a%20b.jpg', {});
    check('oss put/get', r.status === 200 && r.body.toString() === 'JPEGDATA');

    // --- IM
    const tok = json(await req('GET', '/v4/account/auth/get_token', signed({ uid: user.uid }, K, DEVICE))).data;
    const K2 = 'k-1002-local';
    const tok2 = json(await req('GET', '/v4/account/auth/get_token', signed({ uid: 1002 }, K2, DEVICE))).data;
    const ws1 = new WebSocket('ws://127.0.0.1:' + port + '/im');
    const ws2 = new WebSocket('ws://127.0.0.1:' + port + '/im');
    const got1 = [], got2 = [];
    ws1.on('message', m => got1.push(JSON.parse(m)));
    ws2.on('message', m => got2.push(JSON.parse(m)));
    await Promise.all([ws1, ws2].map(w => new Promise(r2 => w.on('open', r2))));
    ws1.send(JSON.stringify({ type: 'login', uid: '1001' }));
    ws2.send(JSON.stringify({ type: 'login', uid: '1002', token: tok2 }));
    await wait(200);
    ws1.send(JSON.stringify({ type: 'group', msg_type: 1, group_id: 'G1', fake_id: 'f1', body: 'hello' }));
    const head = Buffer.from(JSON.stringify({ type: 'group', msg_type: 2, group_id: 'G1', fake_id: 'f2', extend_type: 'jpg' }));
    const len = Buffer.alloc(4); len.writeUInt32BE(head.length);
    ws1.send(Buffer.concat([len, head, Buffer.from('IMG')]));
    await wait(300);
    check('im ack', got1.some(m => m.type === 'ack' && m.fake_id === 'f1' && m.msg_id > 0), got1);
    const img = got2.find(m => m.type === 'group' && m.img_url);
    check('im delivered to other member', got2.some(m => m.type === 'group' && m.body === 'hello' && m.truename === 'Li Wei') && img, got2);
    r = await req('GET', new URL(img.img_url).pathname, {});
    check('im picture served', r.body.toString() === 'IMG');
    ws1.send(JSON.stringify({ type: 'join_group', group_id: 'G1', fake_id: 'G1' }));
    ws1.send(JSON.stringify({ type: 'offline_msg', group_id: 'G1', fake_id: 'f3', msg_id: '0', direction: 'up' }));
    await wait(200);
    check('im group joined: message count', got1.some(m => m.type === 'offline_group_msg_num' && m.group_id === 'G1' && m.count === 3), got1);
    const hist = got1.find(m => m.type === 'offline_msg' && m.fake_id === 'f3');
    check('im group history read back', hist && JSON.parse(hist.data).some(m => m.body === 'hello' && m.fake_id === 'f1'), hist);
    const ws3 = new WebSocket('ws://127.0.0.1:' + port + '/im');
    const closed = new Promise(r2 => ws3.on('close', code => r2(code)));
    ws3.on('open', () => ws3.send(JSON.stringify({ type: 'login', uid: '1001', token: 'bad' })));
    check('im login with bad token refused', (await closed) === 4001);
    ws1.close(); ws2.close();

    // --- ADS-B socket.io
    const at = json(await req('GET', '/radar/radar/get_websocket_token', common({ uid: user.uid, device: 2, device_id: 'dev-1' })));
    check('adsb token', at.code === 0 && at.data.token, at);
    const s = ioc(base + '?type=A-TrackerPro', { path: '/adsb/socket.io', transports: ['websocket'], forceNew: true });
    const adsb = await new Promise(resolve => {
      const out = {};
      s.on('validate', () => s.emit('validate', { appid: at.data.appid, token: at.data.token, clientOs: {} }, () => {}));
      s.on('validateSuccess', () => {
        out.valid = true;
        s.emit('sub', { clientBounds: [24, 102, 26, 104], limit: 500, flightFilter: { lineAndAirline:
          { line: [{ org: '*', dst: 'KMG' }, { org: 'KMG', dst: '*' }], airlineExcept: 'CZ 3U' } } }, () => {});
        s.emit('flightTraceRoute', { anum: 'B-6651' }, (code, bytes) => { out.trace = [code, bytes]; if (out.batch) resolve(out); });
      });
      s.on('~', b => { out.batch = b; if (out.trace) resolve(out); });
      setTimeout(() => resolve(out), 6000);
    });
    s.close();
    check('adsb validate', adsb.valid);
    check('adsb planes batch (binary)', Buffer.isBuffer(adsb.batch) && adsb.batch.includes(Buffer.from('B-6651')), adsb.batch && adsb.batch.length);
    check('adsb sub lineAndAirline: CZ excepted', adsb.batch && !adsb.batch.includes(Buffer.from('B-1234')));
    check('adsb trace ack', adsb.trace && adsb.trace[0] === 1 && Buffer.isBuffer(adsb.trace[1]), adsb.trace);

    // --- vehicles socket.io
    const v = ioc(base, { transports: ['websocket'], forceNew: true });
    const veh = await new Promise(resolve => {
      v.on('ready', () => v.emit('subEventWithoutLogin', 'KMG', '*', () => {}));
      v.on('vehicleLocEmit', m => resolve(JSON.parse(m)));
      setTimeout(() => resolve(null), 6000);
    });
    v.close();
    check('vehicle position', veh && veh.number && typeof veh.lat === 'number', veh);
  } finally {
    srv.kill();
  }
  console.log(failed ? failed + ' check(s) failed' : 'all checks passed');
  process.exit(failed ? 1 : 0);
}

main().catch(e => { console.error(e); process.exit(2); });
