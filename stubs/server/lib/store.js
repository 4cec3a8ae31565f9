// Stand-in back end: the data store. Every *.json file of the data folder is loaded once at start;
// arrays are collections that the routes read, filter, page and append to (in memory only).
'use strict';
const fs = require('fs');
const path = require('path');

class Store {
  constructor(dir) {
    this.dir = dir;
    this.db = {};
    this.seq = 100000;
    for (const f of fs.readdirSync(dir)) {
      if (!f.endsWith('.json')) continue;
      this.db[f.slice(0, -5)] = JSON.parse(fs.readFileSync(path.join(dir, f), 'utf8'));
    }
    this.config = this.db.config || {};
    this.routes = this.db.routes || {};
    this.users = this.db.users || [];
    // config.data_day: the day the shipped flights are dated; they move by whole days to today (China time), so that
    // the day buttons of the flight list find them on any day
    if (this.config.data_day) {
      const days = Math.round((Date.parse(new Date(Date.now() + 8 * 3600e3).toISOString().slice(0, 10)) - Date.parse(this.config.data_day)) / 86400e3);
      for (const f of this.coll('flights')) {
        for (const k of Object.keys(f)) if (/time$|^(tobt|cobt|ctot)$/.test(k) && Number(f[k]) > 0) f[k] = Number(f[k]) + days * 86400;
        if (f.flight_date) f.flight_date = new Date(Date.parse(f.flight_date) + days * 86400e3).toISOString().slice(0, 10);
      }
      // the travel trips' times (the grab list's reservation time reads active_time) and the emergency duty roster's
      // and the duty address book's days (yyyy-MM-dd) too
      for (const o of this.coll('travel_orders')) for (const k of ['active_time', 'created']) if (o[k]) o[k] += days * 86400;
      for (const d of this.coll('emergency_duty').concat(this.coll('duty'))) if (d.date) d.date = new Date(Date.parse(d.date) + days * 86400e3).toISOString().slice(0, 10);
      // and so are the dated figures of the legacy analysis screens ('yyyy-MM-dd HH')
      for (const x of (this.db.statistics_figures || {}).figures || []) x.time = new Date(Date.parse(x.time.slice(0, 10)) + days * 86400e3).toISOString().slice(0, 10) + x.time.slice(10);
      // and so are the lost items, found over the two weeks up to it
      for (const l of this.coll('lost_items')) for (const k of ['pickup_time', 'add_time']) if (Number(l[k]) > 0) l[k] = Number(l[k]) + days * 86400;
    }
  }

  coll(name) {
    if (!Array.isArray(this.db[name])) this.db[name] = this.db[name] ? [this.db[name]] : [];
    return this.db[name];
  }

  obj(name) {
    return this.db[name];
  }

  nextId() {
    return ++this.seq;
  }

  userByUid(uid) {
    return this.users.find(u => String(u.uid) === String(uid));
  }

  userByAccount(account) {
    return this.users.find(u => u.mobile === account || u.account === account);
  }
}

module.exports = Store;
