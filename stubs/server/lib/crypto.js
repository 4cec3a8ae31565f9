// Stand-in back end: request signature check and the encrypted answer envelope.
//
// Signature (as ParamSigner / HttpRequests.signParams compute it):
//   key = md5hex(secret + "&k1=v1&k2=v2...") over the signed params, sorted by name.
// The signed and the unsigned params arrive mixed, so the check drops the groups of params that
// the app adds unsigned (device params, v/device_id, appid, sysv) in every combination and
// accepts when one combination with one known secret gives the key that was sent.
//
// Envelope of the form-POST stack (ResponseDecryptor): {key, iv, data}, all Base64:
//   key  = RSA (PKCS#1 v1.5) of a random 16-byte AES key, with the public half of the pair
//          whose private half the app ships as assets/pkcs8_private_key.pem;
//   iv   = random 16 bytes;
//   data = AES-128-CBC without padding of the JSON text padded with spaces to 16 bytes.
// The reference dictionaries of the soft config (SourceServiceData.parseJson) come in the same
// envelope, with the JSON text raw-deflated (no zlib header) before it is encrypted.
'use strict';
const crypto = require('crypto');
const fs = require('fs');
const zlib = require('zlib');

const UNSIGNED_GROUPS = [
  ['device', 'device_token', 'device_info', 'unique_id', 'version'],
  ['device'],
  ['v'],
  ['device_id'],
  ['appid'],
  ['sysv'],
];

function md5(s) {
  return crypto.createHash('md5').update(Buffer.from(s, 'utf8')).digest('hex');
}

function sign(secret, params) {
  const names = Object.keys(params).sort((a, b) => (a < b ? -1 : a > b ? 1 : 0));
  let s = '';
  for (const k of names) s += '&' + k + '=' + params[k];
  return md5(secret + s);
}

// Returns the secret that matched, or null. Tried in turn: all params less the groups above;
// exactly the names a route declares as signed; any subset of the other params (up to 14 names).
function checkSignature(params, secrets, extraGroups, signedNames) {
  const key = params.key;
  if (!key) return null;
  const hit = p => secrets.find(secret => secret != null && sign(secret, p) === key) || null;
  const groups = UNSIGNED_GROUPS.concat(extraGroups || []).filter(g => g.some(n => n in params));
  const base = Object.assign({}, params);
  delete base.key;
  for (let mask = 0; mask < (1 << groups.length); mask++) {
    const p = Object.assign({}, base);
    groups.forEach((g, i) => { if (mask & (1 << i)) g.forEach(n => delete p[n]); });
    const found = hit(p);
    if (found) return found;
  }
  if (signedNames) {
    const p = {};
    for (const n of signedNames) if (n in base) p[n] = base[n];
    const found = hit(p);
    if (found) return found;
  }
  // past 14 names, the subsets leave out the names of the groups above, which the app mostly adds unsigned
  const unsigned = new Set([].concat(...groups));
  let names = Object.keys(base);
  if (names.length > 14) names = names.filter(n => !unsigned.has(n));
  if (names.length > 14) return null;
  for (let mask = 0; mask < (1 << names.length); mask++) {
    const p = {};
    names.forEach((n, i) => { if (mask & (1 << i)) p[n] = base[n]; });
    const found = hit(p);
    if (found) return found;
  }
  return null;
}

class Envelope {
  constructor(publicKeyPemPath) {
    this.publicKey = crypto.createPublicKey(fs.readFileSync(publicKeyPemPath));
  }

  encrypt(obj, deflate) {
    const aesKey = crypto.randomBytes(16);
    const iv = crypto.randomBytes(16);
    let plain = Buffer.from(JSON.stringify(obj), 'utf8');
    if (deflate) plain = zlib.deflateRawSync(plain);
    const pad = (16 - (plain.length % 16)) % 16;
    plain = Buffer.concat([plain, Buffer.alloc(pad, 0x20)]);
    const c = crypto.createCipheriv('aes-128-cbc', aesKey, iv);
    c.setAutoPadding(false);
    const data = Buffer.concat([c.update(plain), c.final()]);
    const key = crypto.publicEncrypt({ key: this.publicKey, padding: crypto.constants.RSA_PKCS1_PADDING }, aesKey);
    return { key: key.toString('base64'), iv: iv.toString('base64'), data: data.toString('base64') };
  }
}

// Reverse of encrypt, with the private key; used by the self-test only.
function decrypt(env, privateKeyPem, inflate) {
  // PKCS#1 v1.5 type 2 block: 00 02 <non-zero padding> 00 <AES key>
  const block = crypto.privateDecrypt({ key: privateKeyPem, padding: crypto.constants.RSA_NO_PADDING },
    Buffer.from(env.key, 'base64'));
  const aesKey = block.slice(block.indexOf(0, 2) + 1);
  const d = crypto.createDecipheriv('aes-128-cbc', aesKey, Buffer.from(env.iv, 'base64'));
  d.setAutoPadding(false);
  const out = Buffer.concat([d.update(Buffer.from(env.data, 'base64')), d.final()]);
  return JSON.parse((inflate ? zlib.inflateRawSync(out, { finishFlush: zlib.constants.Z_SYNC_FLUSH }) : out).toString('utf8').trim());
}

module.exports = { sign, checkSignature, Envelope, decrypt, md5 };
