// Stands in for the HXJ BLE lock library's client: simulated HX locks in range, answering with the payloads a lock sends.
package com.example.hxjblinklibrary.blinkble.profile.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.entity.reslut.HxBLEUnlockResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockScanWiFiResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;
import com.example.hxjblinklibrary.blinkble.utils.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import om.example.hxjblinklibrary.parser.AddLockKeyParser;
import om.example.hxjblinklibrary.parser.LockKeyParser;
import om.example.hxjblinklibrary.parser.ResultDispatcher;

/**
 * The locks in range come from the setting hxj.locks: "MAC[=name[=fp]],..." (fp: has a fingerprint
 * reader); the Wi-Fi networks they see from hxj.wifi: "ssid:rssi:password,...". Operations answer on
 * the caller's thread; scans repeat on the main looper until stopped.
 */
public class HxjBleClient {
    public static final int KEY_FINGERPRINT = 1;
    public static final int KEY_PASSWORD = 2;
    public static final int KEY_CARD = 4;

    public static final int ERR_NOT_CONNECTED = 2;
    public static final int ERR_NOT_ADDED = 3;
    public static final int ERR_ADDED = 4;
    public static final int ERR_NO_KEY = 5;
    public static final int ERR_BAD_KEY = 6;
    public static final int ERR_UNSUPPORTED = 7;

    /** The protocol version the simulated locks speak (full DNA, 30-byte status, 9-byte records). */
    public static final int PROTOCOL = 12;
    private static final int CAPACITY = 100;
    private static final long SCAN_PERIOD_MS = 3000;

    private final Context context;
    private final Map<String, Lock> locks = new LinkedHashMap<>();
    private final List<String[]> networks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object lockScan = new Object();
    private final Object wifiScan = new Object();
    private final SecureRandom random = new SecureRandom();
    private LinkCallBack linkCallBack;

    public HxjBleClient(Context context) {
        this.context = context;
        for (String entry : System.getProperty("hxj.locks", "").split(",")) {
            String[] p = entry.trim().split("=");
            if (!p[0].isEmpty()) {
                Lock lock = new Lock(p[0].toUpperCase(), p.length > 1 ? p[1] : "HXJ-" + p[0].replace(":", "").substring(6),
                        p.length > 2 && p[2].equals("fp"));
                locks.put(lock.mac, lock);
            }
        }
        for (String entry : System.getProperty("hxj.wifi", "").split(",")) {
            String[] p = entry.trim().split(":", 3);
            if (p.length == 3) {
                networks.add(p);
            }
        }
    }

    /** One lock found by a scan. */
    public static class ScanDevice {
        public final String mac;
        public final String name;
        public final int rssi;
        public final boolean added;

        ScanDevice(String mac, String name, int rssi, boolean added) {
            this.mac = mac;
            this.name = name;
            this.rssi = rssi;
            this.added = added;
        }
    }

    private static class Key {
        int id;
        int type;
        String content;
        long start;
        long end;
    }

    private static class Lock {
        final String mac;
        final String name;
        final boolean fingerprint;
        boolean connected, added, paired, remoteUnlock, sound = true;
        int chipType, power = 100;
        long timeOffsetMs;
        String aesKey, adminPw, wifiName, wifiSsid, wifiPwd;
        final List<Key> keys = new ArrayList<>();
        final List<byte[]> records = new ArrayList<>();

        Lock(String mac, String name, boolean fingerprint) {
            this.mac = mac;
            this.name = name;
            this.fingerprint = fingerprint;
        }

        long seconds() {
            return (System.currentTimeMillis() + timeOffsetMs) / 1000;
        }
    }

    public void setLinkCallBack(LinkCallBack linkCallBack) {
        this.linkCallBack = linkCallBack;
    }

    // ---- scan and link ----

    public void startScan(FunCallback<ScanDevice> callback) {
        handler.removeCallbacksAndMessages(lockScan);
        new Runnable() {
            @Override
            public void run() {
                int rssi = -50;
                for (Lock l : locks.values()) {
                    callback.onResponse(Response.success(new ScanDevice(l.mac, l.name, rssi, l.added)));
                    rssi -= 7;
                }
                handler.postAtTime(this, lockScan, SystemClock.uptimeMillis() + SCAN_PERIOD_MS);
            }
        }.run();
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(lockScan);
    }

    /** Answers with the lock's MAC once the link is ready. */
    public void connect(String mac, FunCallback<String> callback) {
        Lock lock = locks.get(mac == null ? null : mac.toUpperCase());
        if (lock == null) {
            if (linkCallBack != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                linkCallBack.onError(device(mac), "device not found", 1);
            }
            callback.onFailure(new NoSuchElementException("no lock " + mac + " in range"));
            return;
        }
        lock.connected = true;
        if (linkCallBack != null) {
            linkCallBack.onDeviceConnected(device(lock.mac));
            linkCallBack.onDeviceReady(device(lock.mac));
        }
        callback.onResponse(Response.success(lock.mac));
    }

    /** Drops every link; answers with the number of locks disconnected. */
    public void disConnectBle(FunCallback callback) {
        int n = 0;
        for (Lock l : locks.values()) {
            if (l.connected) {
                l.connected = false;
                n++;
                if (linkCallBack != null) {
                    linkCallBack.onDeviceDisconnected(device(l.mac));
                }
            }
        }
        if (callback != null) {
            callback.onResponse(Response.success(n));
        }
    }

    // ---- lock ----

    /** Adds the lock with its chip type; answers with its DNA. */
    public void addLock(String mac, int chipType, FunCallback<DnaInfo> callback) {
        Lock l = ready(mac, callback, false);
        if (l == null) {
            return;
        }
        if (l.added) {
            callback.onResponse(Response.error(ERR_ADDED, "lock already added", null));
            return;
        }
        l.added = true;
        l.chipType = chipType;
        byte[] key = new byte[16];
        random.nextBytes(key);
        l.aesKey = ByteUtil.bytesToHexStringInLowerCase(key);
        callback.onResponse(Response.success(ResultDispatcher.dispatch(12, PROTOCOL, new HXData(dna(l)), 1)));
    }

    public void getDna(String mac, FunCallback<DnaInfo> callback) {
        Lock l = ready(mac, callback, false);
        if (l != null) {
            callback.onResponse(Response.success(ResultDispatcher.dispatch(12, PROTOCOL, new HXData(dna(l)), 1)));
        }
    }

    public void pairSuccessInd(String mac, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> l.paired = true);
    }

    public void getSysParam(String mac, FunCallback<SysParamResult> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        byte[] p = new byte[30];
        p[2] = (byte) (l.sound ? 1 : 0);
        p[3] = (byte) (l.sound ? 3 : 0);
        p[8] = (byte) (l.added ? 1 : 0);
        put(p, 9, l.seconds(), 4);
        p[16] = (byte) l.power;
        p[29] = (byte) (l.remoteUnlock ? 1 : 0);
        callback.onResponse(Response.success(ResultDispatcher.dispatch(13, PROTOCOL, new HXData(p), 1)));
    }

    /** Unlocks: answers power and unlocking duration, records it and reports the unlock event. */
    public void openLock(String mac, FunCallback<HxBLEUnlockResult> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        record(l, 1, word(0, 1, 0));
        byte[] body = new byte[29];
        body[0] = 1;
        event(l, 4, body);
        callback.onResponse(Response.success(ResultDispatcher.dispatch(1, PROTOCOL, new HXData(new byte[]{(byte) l.power, 0, 0, 5}), 1)));
    }

    public void setTime(String mac, long seconds, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> {
            l.timeOffsetMs = seconds * 1000 - System.currentTimeMillis();
            record(l, 8, 1);
        });
    }

    public void setSound(String mac, boolean on, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> {
            l.sound = on;
            record(l, 8, 2);
        });
    }

    public void setRemoteUnlock(String mac, boolean on, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> {
            l.remoteUnlock = on;
            record(l, 8, 3);
        });
    }

    public void setAdminPassword(String mac, String pw, FunCallback<Boolean> callback) {
        if (pw == null || pw.isEmpty() || pw.length() > 12) {
            callback.onResponse(Response.error(ERR_BAD_KEY, "bad password", null));
            return;
        }
        ack(mac, callback, l -> l.adminPw = pw);
    }

    public void getAdminPassword(String mac, FunCallback<String> callback) {
        Lock l = ready(mac, callback, true);
        if (l != null) {
            callback.onResponse(l.adminPw == null ? Response.error(ERR_NO_KEY, "no admin password", null) : Response.success(l.adminPw));
        }
    }

    /** Back to factory state: not added, no keys, records or Wi-Fi settings. */
    public void resetLock(String mac, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> {
            l.added = l.paired = l.remoteUnlock = false;
            l.sound = true;
            l.aesKey = l.adminPw = l.wifiName = l.wifiSsid = l.wifiPwd = null;
            l.keys.clear();
            l.records.clear();
        });
    }

    /** All records in one batch (9-byte layout). */
    public void getRecords(String mac, FunCallback<LockRecordDataResult> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        byte[] p = new byte[2 + 9 * l.records.size()];
        put(p, 0, l.records.size(), 2);
        for (int i = 0; i < l.records.size(); i++) {
            System.arraycopy(l.records.get(i), 0, p, 2 + 9 * i, 9);
        }
        callback.onResponse(Response.success(ResultDispatcher.dispatch(9, PROTOCOL, new HXData(p), 1)));
    }

    // ---- keys ----

    /**
     * Adds a key. A card is the one presented at the lock (content: its number in hex, or null for
     * one the lock reads now) and a fingerprint is taken at the lock; both are reported as event 8.
     */
    public void addKey(String mac, int type, String content, long start, long end, FunCallback<AddLockKeyResult> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        if (type == KEY_FINGERPRINT && !l.fingerprint) {
            callback.onResponse(Response.error(ERR_UNSUPPORTED, "no fingerprint reader", null));
            return;
        }
        if (type == KEY_CARD && content == null) {
            byte[] uid = new byte[4];
            random.nextBytes(uid);
            content = ByteUtil.bytesToHexStringInLowerCase(uid).toUpperCase();
        }
        if (type == KEY_FINGERPRINT) {
            content = "";
        }
        boolean valid = type == KEY_CARD ? content.matches("([0-9A-Fa-f]{2}){1,11}")
                : content != null && (type == KEY_FINGERPRINT || !content.isEmpty() && content.length() <= 12);
        if (!valid || l.keys.size() >= CAPACITY) {
            callback.onResponse(Response.error(ERR_BAD_KEY, valid ? "key store full" : "bad key content", null));
            return;
        }
        Key k = new Key();
        k.id = 1;
        for (Key o : l.keys) {
            k.id = Math.max(k.id, o.id + 1);
        }
        k.type = type;
        k.content = type == KEY_CARD ? content.toUpperCase() : content;
        k.start = start;
        k.end = end;
        l.keys.add(k);
        record(l, 3, word(k.id, 1, type));
        if (type != KEY_PASSWORD) {
            byte[] body = new byte[34];
            put(body, 0, 1, 2);
            body[2] = (byte) (end == 0 ? 0 : 1);
            put(body, 3, start, 4);
            put(body, 7, end, 4);
            put(body, 16, 1, 2);
            put(body, 18, k.id, 2);
            body[20] = (byte) type;
            System.arraycopy(keyBytes(k), 0, body, 21, 12);
            body[33] = (byte) 0xFF;
            event(l, 8, body);
        }
        byte[] p = new byte[4];
        put(p, 0, k.id, 2);
        p[3] = (byte) count(l, type);
        callback.onResponse(Response.success(AddLockKeyParser.parseAddLockKey(new HXData(p))));
    }

    /** Deletes the key of the type with the id, or (id below 0) with the content. */
    public void deleteKey(String mac, int type, int id, String content, FunCallback<Boolean> callback) {
        Lock l = ready(mac, callback, true);
        Key k = l == null ? null : find(l, type, id, content, callback);
        if (k != null) {
            l.keys.remove(k);
            record(l, 4, word(k.id, 1, 0));
            callback.onResponse(Response.success(true));
        }
    }

    /** Sets the validity (seconds) of the key of the type with the id, or (id below 0) with the content. */
    public void modifyKey(String mac, int type, int id, String content, long start, long end, FunCallback<Boolean> callback) {
        Lock l = ready(mac, callback, true);
        Key k = l == null ? null : find(l, type, id, content, callback);
        if (k != null) {
            k.start = start;
            k.end = end;
            record(l, 6, word(k.id, 1, 1));
            callback.onResponse(Response.success(true));
        }
    }

    public void clearKeys(String mac, int type, FunCallback<Boolean> callback) {
        ack(mac, callback, l -> {
            Iterator<Key> it = l.keys.iterator();
            while (it.hasNext()) {
                if (it.next().type == type) {
                    it.remove();
                }
            }
            record(l, 5, 1 << 16 | type << 4);
        });
    }

    /** The valid keys of the type, one per response; no key is one response with a key count of 0. */
    public void getKeys(String mac, int type, FunCallback<LockKeyResult> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        List<Key> valid = new ArrayList<>();
        for (Key k : l.keys) {
            if (k.type == type && (k.end == 0 || k.end > l.seconds())) {
                valid.add(k);
            }
        }
        if (valid.isEmpty()) {
            callback.onResponse(Response.success(LockKeyParser.parseLockKey(new HXData(new byte[39]), 0x02)));
            return;
        }
        for (int i = 0; i < valid.size(); i++) {
            Key k = valid.get(i);
            byte[] p = new byte[39];
            put(p, 0, valid.size(), 2);
            put(p, 2, l.seconds(), 4);
            p[6] = (byte) (k.end == 0 ? 0 : 1);
            p[12] = (byte) k.type;
            put(p, 13, 1, 2);
            put(p, 15, k.id, 2);
            p[17] = (byte) 0xFF;
            put(p, 18, k.start, 4);
            put(p, 22, k.end, 4);
            System.arraycopy(keyBytes(k), 0, p, 27, 12);
            callback.onResponse(Response.success(LockKeyParser.parseLockKey(new HXData(p), i == valid.size() - 1 ? 0x02 : 0)));
        }
    }

    // ---- the lock's Wi-Fi module ----

    /** The networks the lock sees, one per packet, again every few seconds until stopScanWifi. */
    public void scanWifi(String mac, FunCallback<LockScanWiFiResult> callback) {
        Lock lock = ready(mac, callback, true);
        if (lock == null) {
            return;
        }
        handler.removeCallbacksAndMessages(wifiScan);
        new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < Math.max(1, networks.size()); i++) {
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    o.write(networks.size());
                    o.write(i);
                    if (i < networks.size()) {
                        String[] n = networks.get(i);
                        byte[] ssid = n[0].getBytes(StandardCharsets.UTF_8);
                        o.write(Integer.parseInt(n[1]));
                        o.write(n[2].isEmpty() ? 0 : 4);
                        o.write(1 + i % 13);
                        o.write(ssid.length);
                        o.write(ssid, 0, ssid.length);
                    }
                    int more = i >= networks.size() - 1 ? 1 : 0;
                    callback.onResponse(Response.success(ResultDispatcher.dispatch(66, PROTOCOL, new HXData(o.toByteArray()), more)));
                }
                handler.postAtTime(this, wifiScan, SystemClock.uptimeMillis() + SCAN_PERIOD_MS);
            }
        }.run();
    }

    public void stopScanWifi() {
        handler.removeCallbacksAndMessages(wifiScan);
    }

    /**
     * Configures the Wi-Fi module (a null ssid keeps the stored network); the module then joins and
     * reports its registration as event 45: 4 joined, 6 wrong password, 7 no such network (timeout).
     */
    public void configWifi(String mac, String name, String ssid, String pwd, FunCallback<Boolean> callback) {
        Lock l = ready(mac, callback, true);
        if (l == null) {
            return;
        }
        l.wifiName = name;
        if (ssid != null) {
            l.wifiSsid = ssid;
            l.wifiPwd = pwd == null ? "" : pwd;
        }
        int status = 7;
        for (String[] n : networks) {
            if (n[0].equals(l.wifiSsid)) {
                status = n[2].equals(l.wifiPwd) ? 4 : 6;
            }
        }
        callback.onResponse(Response.success(true));
        byte[] body = new byte[9];
        body[0] = (byte) status;
        byte[] moduleMac = macBytes(l.mac);
        moduleMac[5]++;
        System.arraycopy(moduleMac, 0, body, 1, 6);
        event(l, 45, body);
    }

    // ---- helpers ----

    private interface Change {
        void apply(Lock lock);
    }

    private void ack(String mac, FunCallback<Boolean> callback, Change change) {
        Lock l = ready(mac, callback, true);
        if (l != null) {
            change.apply(l);
            callback.onResponse(Response.success(true));
        }
    }

    /** The lock when it is in range, connected and (if asked) added; otherwise answers the failure. */
    private <T> Lock ready(String mac, FunCallback<T> callback, boolean mustBeAdded) {
        Lock l = locks.get(mac == null ? null : mac.toUpperCase());
        if (l == null) {
            callback.onFailure(new NoSuchElementException("no lock " + mac + " in range"));
        } else if (!l.connected) {
            callback.onResponse(Response.error(ERR_NOT_CONNECTED, "lock not connected", null));
        } else if (mustBeAdded && !l.added) {
            callback.onResponse(Response.error(ERR_NOT_ADDED, "lock not added", null));
        } else {
            return l;
        }
        return null;
    }

    private Key find(Lock l, int type, int id, String content, FunCallback<Boolean> callback) {
        for (Key k : l.keys) {
            if (k.type == type && (id >= 0 ? k.id == id : k.content.equalsIgnoreCase(content))) {
                return k;
            }
        }
        callback.onResponse(Response.error(ERR_NO_KEY, "no such key", null));
        return null;
    }

    private static int count(Lock l, int type) {
        int n = 0;
        for (Key k : l.keys) {
            n += k.type == type ? 1 : 0;
        }
        return n;
    }

    /** The 12-byte key field: a card as its length and its bytes last first, others as ASCII. */
    private static byte[] keyBytes(Key k) {
        byte[] f = new byte[12];
        byte[] b = k.type == KEY_CARD ? ByteUtil.hexStr2Byte(k.content) : k.content.getBytes(StandardCharsets.US_ASCII);
        if (k.type == KEY_CARD) {
            f[0] = (byte) b.length;
            for (int i = 0; i < b.length; i++) {
                f[1 + i] = b[b.length - 1 - i];
            }
        } else {
            System.arraycopy(b, 0, f, 0, b.length);
        }
        return f;
    }

    /** The DNA as length, type, data fields. */
    private static byte[] dna(Lock l) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        field(o, 1, macBytes(l.mac));
        field(o, 2, le(l.paired ? 1 : 0, 4));
        field(o, 3, new byte[]{(byte) l.chipType});
        field(o, 6, le(PROTOCOL, 2));
        if (l.aesKey != null) {
            field(o, 8, l.aesKey.getBytes(StandardCharsets.US_ASCII));
        }
        field(o, 15, le(CAPACITY, 2));
        field(o, 17, new byte[]{(byte) (l.fingerprint ? 1 : 0)});
        return o.toByteArray();
    }

    private static void field(ByteArrayOutputStream o, int type, byte[] data) {
        o.write(data.length + 1);
        o.write(type);
        o.write(data, 0, data.length);
    }

    /** A record's content word: 12, 12 and 8 bits, the first highest. */
    private static int word(int a, int b, int c) {
        return (a & 0xfff) << 20 | (b & 0xfff) << 8 | (c & 0xff);
    }

    /** A 9-byte record: time, type and the content word. */
    private static void record(Lock l, int type, int word) {
        byte[] r = new byte[9];
        put(r, 0, l.seconds(), 4);
        r[4] = (byte) type;
        put(r, 5, word, 4);
        l.records.add(r);
    }

    /** An event frame: the lock's MAC, battery at 8, type at 10, time at 11, the body from 15. */
    private void event(Lock l, int type, byte[] body) {
        byte[] f = new byte[15 + body.length];
        System.arraycopy(macBytes(l.mac), 0, f, 0, 6);
        f[8] = (byte) l.power;
        f[10] = (byte) type;
        put(f, 11, l.seconds(), 4);
        System.arraycopy(body, 0, f, 15, body.length);
        if (linkCallBack != null) {
            linkCallBack.onEventReport(ByteUtil.bytesToHexStringInLowerCase(f), type, l.mac);
        }
    }

    private static void put(byte[] b, int offset, long value, int len) {
        for (int i = 0; i < len; i++) {
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] le(long value, int len) {
        byte[] b = new byte[len];
        put(b, 0, value, len);
        return b;
    }

    private static byte[] macBytes(String mac) {
        return ByteUtil.hexStr2Byte(mac.replace(":", ""));
    }

    private BluetoothDevice device(String mac) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(mac.toUpperCase());
    }
}
