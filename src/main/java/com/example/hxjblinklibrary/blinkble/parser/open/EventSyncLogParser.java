/*
 * Holds one small value class per event kind; a receiver tells events apart by class and reads
 * their public fields directly. Most classes are immutable and take every value through the
 * constructor into final fields. KeyEnable is the exception: its fields are public and non-final,
 * start at 0 and are filled one setter at a time. SetSysParam has no fields at all.
 */
package com.example.hxjblinklibrary.blinkble.parser.open;

/**
 * The sync-log events that LockRecordParser.parseRecordEvent decodes from a record's 32-bit content word.
 */
public class EventSyncLogParser {

    /**
     * Both ids are final and fixed at construction; nothing checks their range.
     */
    public static class UnLock {
        public final int unlockId;
        public final int id;

        public UnLock(int unlockId, int id) {
            this.unlockId = unlockId;
            this.id = id;
        }
    }

    public static class CloseLock {
        public final int lockId;

        public CloseLock(int lockId) {
            this.lockId = lockId;
        }
    }

    /**
     * AddKey, ModifyKey and VerifyPassword all have two ids plus one type int, but each is a
     * distinct class, so each stays its own event.
     */
    public static class AddKey {
        public final int addKeyId;
        public final int id;
        public final int addKeyType;

        public AddKey(int addKeyId, int id, int addKeyType) {
            this.addKeyId = addKeyId;
            this.id = id;
            this.addKeyType = addKeyType;
        }
    }

    public static class DelKey {
        public final int keyId;
        public final int id;

        public DelKey(int keyId, int id) {
            this.keyId = keyId;
            this.id = id;
        }
    }

    /**
     * param1 and param2 are stored as passed; nothing here interprets them or checks them against
     * delType.
     */
    public static class DelKeyBatch {
        public final int delGroupId;
        public final int delType;
        public final int param1;
        public final int param2;

        public DelKeyBatch(int delGroupId, int delType, int param1, int param2) {
            this.delGroupId = delGroupId;
            this.delType = delType;
            this.param1 = param1;
            this.param2 = param2;
        }
    }

    public static class ModifyKey {
        public final int keyId;
        public final int id;
        public final int modifyType;

        public ModifyKey(int keyId, int id, int modifyType) {
            this.keyId = keyId;
            this.id = id;
            this.modifyType = modifyType;
        }
    }

    /**
     * With no fields, an instance carries nothing but its type.
     */
    public static class SetSysParam {
    }

    /**
     * Because the fields are public, they can be written through the setters or directly; a value
     * never set stays 0, which reads the same as a decoded 0.
     */
    public static class KeyEnable {
        public int operKeyGroupId;
        public int operMode;
        public int modifyLockKeyId;
        public int modifyKeyTypes;
        public int modifyKeyGroupId;
        public int enable;

        public void setOperKeyGroupId(int operKeyGroupId) {
            this.operKeyGroupId = operKeyGroupId;
        }
        public void setOperMode(int operMode) {
            this.operMode = operMode;
        }
        public void setModifyLockKeyId(int modifyLockKeyId) {
            this.modifyLockKeyId = modifyLockKeyId;
        }
        public void setModifyKeyTypes(int modifyKeyTypes) {
            this.modifyKeyTypes = modifyKeyTypes;
        }
        public void setModifyKeyGroupId(int modifyKeyGroupId) {
            this.modifyKeyGroupId = modifyKeyGroupId;
        }
        public void setEnable(int enable) {
            this.enable = enable;
        }
    }

    public static class VerifyPassword {
        public final int keyId;
        public final int id;
        public final int passwordType;

        public VerifyPassword(int keyId, int id, int passwordType) {
            this.keyId = keyId;
            this.id = id;
            this.passwordType = passwordType;
        }
    }

    /**
     * All three values are kept as passed; nothing here checks faceId or offlineOpenSuccCount
     * against alarmType.
     */
    public static class Alarm {
        public final int alarmType;
        public final int faceId;
        public final int offlineOpenSuccCount;

        public Alarm(int alarmType, int faceId, int offlineOpenSuccCount) {
            this.alarmType = alarmType;
            this.faceId = faceId;
            this.offlineOpenSuccCount = offlineOpenSuccCount;
        }
    }

    public static class ArmDisarm {
        public final int operBit;
        public final int operUserId;

        public ArmDisarm(int operBit, int operUserId) {
            this.operBit = operBit;
            this.operUserId = operUserId;
        }
    }

    /**
     * Has the same fields as DelKey but is a separate class, so an instanceof check is what tells
     * the two events apart.
     */
    public static class AntiLock {
        public final int keyId;
        public final int id;

        public AntiLock(int keyId, int id) {
            this.keyId = keyId;
            this.id = id;
        }
    }
}
