/*
 * Collects the IC card records the lock reports, one response at a time, into a list owned by the
 * caller and answers a Flutter call with them. Each successful response that carries a card adds a
 * map of that card's fields. Once the list size equals the card count the lock reports, the
 * callback sends a reply with state 1 and the whole list. A response with no card gets a reply at
 * once. Transport failures and refused requests get a reply with state 0.
 */
package tools

import com.example.hxjblinklibrary.blinkble.entity.Response
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback
import io.flutter.plugin.common.MethodChannel

/**
 * The list is shared across all responses to one request, so it must start empty for the count
 * check to line up.
 */
class LzHXLockGetAllValidICCardsCallback(
    private val list: ArrayList<Any>,
    private val manager: LzHXLockManager,
    private val callResult: MethodChannel.Result
) : FunCallback<LockKeyResult> {
    override fun onResponse(res: Response<LockKeyResult>) {
        if (res.isSuccessful){
            if (res.body() != null && res.body()?.keyNum != 0){

                list.add( mapOf(
                    "vaildMode" to res.body()?.vaildMode,
                    "ic_id" to res.body()?.keyID,
                    "keyType" to res.body()?.keyType,
                    "appUserID" to res.body()?.appUserID,
                    "vaildNumber" to res.body()?.vaildNumber,

                    "validStartTime" to res.body()?.vaildStartTime,
                    "validEndTime" to res.body()?.vaildEndTime,

                    "modifyTimestamp" to res.body()?.modifyTimestamp,

                    "weeks" to res.body()?.weeks,
                    "dayStartTimes" to res.body()?.dayStartTimes,
                    "dayEndTimes" to res.body()?.dayEndTimes,
                    "key" to res.body()?.key)
                )
                // With keyNum 3, the first two responses only add to the list. The third brings
                // the size to 3 and sends the reply.
                if (list.size == res.body()?.keyNum!!){
                    manager.callBack(callResult, mapOf("state" to 1, "data" to list))
                }
            }else{
                // No key on the lock: the list is empty.
                manager.callBack(callResult, mapOf("state" to 1, "data" to list))
            }
        }else{
            // Code 16 entries are added to the list but never trigger a reply, even when the count
            // is reached; any other code is the lock's refusal.
            if (res.code() == 16){
                if (res.body() != null && res.body()?.keyNum != 0){

                    // Adds cardNumber holding the count and created_at holding the key ID, fields
                    // that the success branch does not send.
                    list.add( mapOf(
                        "vaildMode" to res.body()?.vaildMode,
                        "cardNumber" to res.body()?.keyNum,

                        "ic_id" to res.body()?.keyID,
                        "keyType" to res.body()?.keyType,
                        "appUserID" to res.body()?.appUserID,
                        "vaildNumber" to res.body()?.vaildNumber,

                        "validStartTime" to res.body()?.vaildStartTime,
                        "validEndTime" to res.body()?.vaildEndTime,

                        "modifyTimestamp" to res.body()?.modifyTimestamp,

                        "weeks" to res.body()?.weeks,
                        "dayStartTimes" to res.body()?.dayStartTimes,
                        "dayEndTimes" to res.body()?.dayEndTimes,
                        "key" to res.body()?.key,
                        "created_at" to res.body()?.keyID)
                    )
                }
            }else{
                manager.callBack(callResult, mapOf("state" to 0, "msg" to res.message(), "code" to res.code()))
            }
        }
    }


    override fun onFailure(t: Throwable?) {
        // Failures that get no reply from the lock use code 0, and msg is null when no throwable
        // is given.
        manager.callBack(callResult, mapOf("state" to 0, "msg" to t?.message, "code" to 0))
    }


}
