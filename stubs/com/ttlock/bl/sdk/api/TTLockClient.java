// Stands in for the TTLock SDK: simulated TT locks in range (system property ttlock.locks), each with its own state.
package com.ttlock.bl.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.*;
import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.util.FeatureValueUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class TTLockClient {
    /** Locks in range: comma-separated "MAC/NAME/FEATURES", FEATURES the feature numbers joined by '+'. */
    public static final String LOCKS = "ttlock.locks";
    static final String DEFAULT_LOCKS = "C1:2B:3C:4D:5E:01/TTLock_01/2,C1:2B:3C:4D:5E:02/TTLock_02/";
    private static final TTLockClient DEFAULT = new TTLockClient();

    private final Map<String, Lock> locks = new ConcurrentHashMap<>();
    private Context context;
    private Handler scanner;

    public static TTLockClient getDefault() {
        return DEFAULT;
    }

    public void prepareBTService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reports each lock in range once, from the main looper, until stopScanLock. */
    public void startScanLock(ScanLockCallback callback) {
        if (context == null) {
            callback.onFail(LockError.BLUETOOTH_NOT_READY);
            return;
        }
        stopScanLock();
        scanner = new Handler(Looper.getMainLooper());
        for (String[] entry : entries(LOCKS, DEFAULT_LOCKS)) {
            Lock lock = inRange(entry[0]);
            ExtendedBluetoothDevice device = new ExtendedBluetoothDevice(lock.mac, lock.name, lock.key == null);
            scanner.post(() -> callback.onScanLockSuccess(device));
        }
    }

    public void stopScanLock() {
        if (scanner != null) {
            scanner.removeCallbacksAndMessages(null);
        }
    }

    public void initLock(String lockMac, InitLockCallback callback) {
        Lock lock = inRange(lockMac);
        if (lock == null) {
            callback.onFail(LockError.LOCK_NOT_FOUND);
            return;
        }
        synchronized (lock) {
            if (lock.key != null) {
                callback.onFail(LockError.LOCK_ALREADY_ADDED);
                return;
            }
            lock.key = UUID.randomUUID().toString();
            lock.adminPasscode = String.valueOf(ThreadLocalRandom.current().nextInt(1000000, 10000000));
            Map<String, Object> data = new HashMap<>();
            data.put("lockMac", lock.mac);
            data.put("lockName", lock.name);
            data.put("featureValue", lock.features);
            data.put("lockKey", lock.key);
            // The lockData handed back here is plain JSON holding the MAC, name, feature bits and
            // a random UUID key, which run later parses and compares. The real SDK returns an
            // encrypted lockData string instead. This lock's key lives only in this object's
            // memory, so every lockData stops working once the process ends.
            callback.onInitLockSuccess(new JSONObject(data).toString());
        }
    }

    public void unlock(String lockData, String lockMac, UnlockCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onUnlockSuccess(lock.record("unlock", ""), lock.time());
            return null;
        });
    }

    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac,
                                     CreatePasscodeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (!passcode.matches("\\d{4,9}")) {
                return LockError.PASSCODE_INVALID;
            }
            if (lock.passcodes.containsKey(passcode)) {
                return LockError.PASSCODE_EXIST;
            }
            lock.passcodes.put(passcode, new long[]{startDate, endDate});
            lock.record("createPasscode", passcode);
            callback.onCreatePasscodeSuccess(passcode);
            return null;
        });
    }

    public void getAllValidPasscodes(String lockData, String lockMac, GetAllValidPasscodesCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetAllValidPasscodesSuccess(lock.valid(lock.passcodes, "keyboardPwd"));
            return null;
        });
    }

    public void clearPasscodes(String lockData, String lockMac, ClearPasscodesCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            lock.passcodes.clear();
            lock.record("clearPasscodes", "");
            callback.onClearPasscodesSuccess();
            return null;
        });
    }

    public void deletePasscode(String passcode, String lockData, String lockMac, DeletePasscodeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (lock.passcodes.remove(passcode) == null) {
                return LockError.PASSCODE_NOT_EXIST;
            }
            lock.record("deletePasscode", passcode);
            callback.onDeletePasscodeSuccess();
            return null;
        });
    }

    public void modifyAdminPasscode(String passcode, String lockData, String lockMac, ModifyAdminPasscodeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (!passcode.matches("\\d{4,9}")) {
                return LockError.PASSCODE_INVALID;
            }
            lock.adminPasscode = passcode;
            lock.record("modifyAdminPasscode", "");
            callback.onModifyAdminPasscodeSuccess(passcode);
            return null;
        });
    }

    public void getAdminPasscode(String lockData, String lockMac, GetAdminPasscodeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetAdminPasscodeSuccess(lock.adminPasscode);
            return null;
        });
    }

    public void getAudioState(String lockData, String lockMac, GetAudioStateCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetAudioStateSuccess(lock.audio);
            return null;
        });
    }

    public void setAudioState(boolean on, String lockData, String lockMac, SetAudioStateCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            lock.audio = on;
            lock.record("setAudio", String.valueOf(on));
            callback.onSetAudioStateSuccess(on);
            return null;
        });
    }

    /** The lock's records, oldest first, as a JSON array. */
    public void getOperationLog(String lockData, String lockMac, GetOperationLogCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetOperationLogSuccess(new JSONArray(lock.log).toString());
            return null;
        });
    }

    /** The lock reads the card presented to it. */
    public void addICCard(long startDate, long endDate, String lockData, String lockMac, AddICCardCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            // No card is read here: the number is a random value below 2^32 that is not yet on
            // this lock. The real SDK instead takes the number from the card the lock reads.
            String cardNum = lock.newKey(lock.cards, startDate, endDate);
            lock.record("addICCard", cardNum);
            callback.onAddICCardSuccess(cardNum);
            return null;
        });
    }

    public void modifyICCardValidityPeriod(long startDate, long endDate, String cardNum, String lockData, String lockMac,
                                           ModifyICCardPeriodCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (!lock.cards.containsKey(cardNum)) {
                return LockError.IC_CARD_NOT_EXIST;
            }
            lock.cards.put(cardNum, new long[]{startDate, endDate});
            lock.record("modifyICCard", cardNum);
            callback.onModifyICCardPeriodSuccess();
            return null;
        });
    }

    public void getAllValidICCards(String lockData, String lockMac, GetAllValidICCardsCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetAllValidICCardsSuccess(lock.valid(lock.cards, "cardNum"));
            return null;
        });
    }

    public void deleteICCard(String cardNum, String lockData, String lockMac, DeleteICCardCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (lock.cards.remove(cardNum) == null) {
                return LockError.IC_CARD_NOT_EXIST;
            }
            lock.record("deleteICCard", cardNum);
            callback.onDeleteICCardSuccess();
            return null;
        });
    }

    public void clearAllICCards(String lockData, String lockMac, ClearAllICCardsCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            lock.cards.clear();
            lock.record("clearICCards", "");
            callback.onClearAllICCardsSuccess();
            return null;
        });
    }

    /** The lock reads the finger presented to it. */
    public void addFingerprint(long startDate, long endDate, String lockData, String lockMac, AddFingerprintCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (!FeatureValueUtil.isSupportFeature(lockData, FeatureValueUtil.FINGERPRINT)) {
                return LockError.NOT_SUPPORT_FEATURE;
            }
            // As with cards, no finger is read here: the number is a random value below 2^32 not
            // yet on this lock. The real SDK gets it from the lock after the finger has been
            // scanned.
            String fingerprintNum = lock.newKey(lock.fingerprints, startDate, endDate);
            lock.record("addFingerprint", fingerprintNum);
            callback.onAddFingerprintSuccess(fingerprintNum);
            return null;
        });
    }

    public void deleteFingerprint(String fingerprintNum, String lockData, String lockMac, DeleteFingerprintCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            if (lock.fingerprints.remove(fingerprintNum) == null) {
                return LockError.FINGERPRINT_NOT_EXIST;
            }
            lock.record("deleteFingerprint", fingerprintNum);
            callback.onDeleteFingerprintSuccess();
            return null;
        });
    }

    /** No operation here sets a passage mode, so the lock's list stays empty. */
    public void getPassageMode(String lockData, String lockMac, GetPassageModeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetPassageModeSuccess(new JSONArray().toString());
            return null;
        });
    }

    public void getRemoteUnlockState(String lockData, String lockMac, GetRemoteUnlockStateCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetRemoteUnlockStateSuccess(lock.remoteUnlock);
            return null;
        });
    }

    public void setRemoteUnlockState(boolean on, String lockData, String lockMac, SetRemoteUnlockStateCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            lock.remoteUnlock = on;
            lock.record("setRemoteUnlock", String.valueOf(on));
            callback.onSetRemoteUnlockStateSuccess(on);
            return null;
        });
    }

    public void setLockTime(long timestamp, String lockData, String lockMac, SetLockTimeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            lock.clockOffset = timestamp - System.currentTimeMillis();
            lock.record("setTime", String.valueOf(timestamp));
            callback.onSetTimeSuccess();
            return null;
        });
    }

    public void getLockTime(String lockData, String lockMac, GetLockTimeCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            callback.onGetLockTimeSuccess(lock.time());
            return null;
        });
    }

    /** Back to setting mode: keys, settings and records are gone, and the old lockData no longer opens it. */
    public void resetLock(String lockData, String lockMac, ResetLockCallback callback) {
        run(lockData, lockMac, callback, lock -> {
            locks.remove(lock.mac);
            callback.onResetLockSuccess();
            return null;
        });
    }

    static List<String[]> entries(String property, String defaults) {
        List<String[]> entries = new ArrayList<>();
        for (String entry : System.getProperty(property, defaults).split(",")) {
            String[] fields = entry.trim().split("/", -1);
            if (fields[0].length() > 0) {
                entries.add(fields);
            }
        }
        return entries;
    }

    private Lock inRange(String mac) {
        for (String[] entry : entries(LOCKS, DEFAULT_LOCKS)) {
            if (entry[0].equalsIgnoreCase(mac)) {
                return locks.computeIfAbsent(entry[0].toUpperCase(), m -> new Lock(m, entry));
            }
        }
        return null;
    }

    /** Finds the lock that lockData was made for (lockMac, when given, must be that lock) and runs the operation on it. */
    private void run(String lockData, String lockMac, LockCallback callback, Operation operation) {
        Lock lock;
        try {
            JSONObject data = new JSONObject(lockData);
            String mac = data.getString("lockMac");
            if (lockMac != null && lockMac.length() > 0 && !lockMac.equalsIgnoreCase(mac)) {
                callback.onFail(LockError.LOCK_DATA_INVALID);
                return;
            }
            lock = inRange(mac);
            if (lock == null) {
                callback.onFail(LockError.LOCK_NOT_FOUND);
                return;
            }
            if (lock.key == null || !lock.key.equals(data.getString("lockKey"))) {
                callback.onFail(LockError.LOCK_DATA_INVALID);
                return;
            }
        } catch (JSONException | NullPointerException e) {
            callback.onFail(LockError.LOCK_DATA_INVALID);
            return;
        }
        LockError error;
        synchronized (lock) {
            // The operation and its success or failure callback run at once, on the caller's
            // thread, while it holds this lock's monitor. The real SDK reports only after a
            // Bluetooth exchange with the lock, not within the call.
            error = operation.run(lock);
        }
        if (error != null) {
            callback.onFail(error);
        }
    }

    private interface Operation {
        LockError run(Lock lock);
    }

    private static final class Lock {
        final String mac;
        final String name;
        final long features;
        String key;
        String adminPasscode;
        final Map<String, long[]> passcodes = new LinkedHashMap<>();
        final Map<String, long[]> cards = new LinkedHashMap<>();
        final Map<String, long[]> fingerprints = new LinkedHashMap<>();
        final List<Map<String, Object>> log = new ArrayList<>();
        boolean audio = true;
        boolean remoteUnlock;
        long clockOffset;

        Lock(String mac, String[] entry) {
            this.mac = mac;
            this.name = entry.length > 1 ? entry[1] : mac;
            long bits = 0;
            for (String feature : (entry.length > 2 ? entry[2] : "").split("\\+")) {
                if (feature.length() > 0) {
                    bits |= 1L << Integer.parseInt(feature.trim());
                }
            }
            this.features = bits;
        }

        long time() {
            return System.currentTimeMillis() + clockOffset;
        }

        int record(String type, String detail) {
            Map<String, Object> record = new HashMap<>();
            record.put("recordId", log.size() + 1);
            record.put("recordType", type);
            record.put("operateDate", time());
            record.put("detail", detail);
            log.add(record);
            return log.size();
        }

        /** A new key's number, as the presented card or finger gives it. */
        String newKey(Map<String, long[]> keys, long startDate, long endDate) {
            String number;
            do {
                number = String.valueOf(ThreadLocalRandom.current().nextLong(1L << 32));
            } while (keys.containsKey(number));
            keys.put(number, new long[]{startDate, endDate});
            return number;
        }

        /** The keys not yet expired at the lock's time, as a JSON array. */
        String valid(Map<String, long[]> keys, String numberName) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, long[]> key : keys.entrySet()) {
                if (key.getValue()[1] > time()) {
                    Map<String, Object> item = new HashMap<>();
                    item.put(numberName, key.getKey());
                    item.put("startDate", key.getValue()[0]);
                    item.put("endDate", key.getValue()[1]);
                    list.add(item);
                }
            }
            return new JSONArray(list).toString();
        }
    }
}
