/*
 * Builds and sends in-process broadcast intents that tell other parts of the app a data change or
 * an operation has finished. Every intent carries the sender's UUID as a long extra, and operation
 * intents also carry a Result as its ordinal. Each nested event class pairs an action string with
 * an IntentFilter made from it, so a receiver registers with the filter and a sender calls the
 * matching dispatch method. Receivers read the sender back with decodeSenderUUID.
 */
package com.velbevan.karaoke.app.iac;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DataCoordination{

    /**
     * Storage type key under which DataCoordinationClient saves and loads its deferred context for
     * each filter UUID.
     */
    public static final String PERSISTABLE_DATA_TYPE_ID="DgQOAAUGCwkKCQYEBAUOCw";

    private static final String SENDER_UUID_ID ="DAkPBg4HAQgDDwoBBAwECw";

    /**
     * Yields 0 when the intent has no sender extra, the same value a sender whose UUID is 0 would
     * produce.
     */
    public static long decodeSenderUUID(final Intent encodedIntent ){
        return encodedIntent.getLongExtra(SENDER_UUID_ID,0);
    }

    /**
     * putExtra returns the same intent it changed, so the caller's intent is filled in and handed
     * back for chaining.
     */
    public static Intent encodeSenderUUID(final long senderUUID, final Intent intent){
        return intent.putExtra(SENDER_UUID_ID,senderUUID);
    }


    /**
     * Base for operation events: subclasses add only an action id, its filter and a
     * dispatchFinished that sends a Result.
     */
    public static class Operation extends DataCoordination{

        public enum Stage{
            STARTED,
            SUCCEEDED,
            FAILED,
            ABORTED,
        }

        /**
         * Each outcome maps to one terminal Stage; STARTED has no Result, so a finished event
         * never reports it.
         */
        public enum Result{
            SUCCESS(Stage.SUCCEEDED),
            FAIL(Stage.FAILED),
            ABORT(Stage.ABORTED),
            ;

            public final Stage stage;
            private Result(final Stage stage){
                this.stage=stage;
            }
        }

        private static final String RESULT_ID="BA0GBAwLBgALDgIOBAYCAQ";

        private static final Stage[] STAGES=Stage.values();

        public static Intent encodeResult(final Result result, final Intent intent){
            // The ordinal is written, not the name, so a receiver must map the int back with the
            // same constant order, e.g. SUCCESS as 0 and ABORT as 2.
            intent.putExtra(RESULT_ID,result.ordinal());
            return intent;
        }

        /**
         * Puts the sender UUID and the result into one intent, the payload each dispatchFinished
         * below sends.
         */
        public static Intent encodeFinished(final long senderUUID, final Result result, final Intent intent){
            encodeSenderUUID(senderUUID,intent);
            encodeResult(result,intent);
            return intent;
        }
    }

    public static class CachedSongs{

        public static class Add extends Operation {


            public static final String FINISHED_ID = "DwsMBQcGCAAFBg0FBAgIBQ";

            /**
             * Made from FINISHED_ID, so a receiver registered with it matches exactly the intents
             * dispatchFinished sends.
             */
            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);


            /**
             * Wraps a fresh intent with the action FINISHED_ID and sends it through the
             * LocalBroadcastManager, reaching only receivers in this process.
             */
            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }

        public static class Remove extends Operation {


            public static final String FINISHED_ID = "CA8FDwgMBAIKCQ4NBAkNDA";

            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);


            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }


    }

    public static class Cache extends DataCoordination{

        public static class SongsAdded extends Cache{

            /**
             * Cache events report a change rather than an outcome, so dispatch adds only the
             * sender UUID and no Result.
             */
            public static final String ID = "localbroadcast://com.velbevan.karaoke/cache/added";

            public static final IntentFilter INTENT_FILTER = new IntentFilter(ID);


            public static void dispatch(final long senderUUID,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeSenderUUID(senderUUID,new Intent(ID)));
            }
        }


        public static class SongsRemoved extends Cache{

            public static final String ID = "localbroadcast://com.velbevan.karaoke/cache/removed";

            public static final IntentFilter INTENT_FILTER = new IntentFilter(ID);


            public static void dispatch(final long senderUUID,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeSenderUUID(senderUUID,new Intent(ID)));
            }

        }

    }

    public static class Favorites extends DataCoordination{

        public static class AddUserFolder extends Operation {


            public static final String FINISHED_ID = "BgAFDAIBCgoADAcNBA0DCw";

            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);


            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }



    }

    public static class UserAccount{

        public static class CancelRecurringSubscription extends Operation{

            public static final String FINISHED_ID = "AQcIDwMEDgUPDwsKBAYGBg";

            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);

            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }

        public static class UpdateNickname extends Operation{

            public static final String FINISHED_ID = "Aw8HAAoGCgEMDgQCBAYOCg";

            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);

            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }


    }

    public static class UserSettings{


        public static class Update extends Operation {

            public static final String FINISHED_ID = "BgUPAggJBwQDDwILBAULDA";

            public static final IntentFilter FINISHED_INTENT_FILTER = new IntentFilter(FINISHED_ID);


            public static void dispatchFinished(final long senderUUID, final Result result,final LocalBroadcastManager broadcastManager){
                broadcastManager.sendBroadcast(encodeFinished(senderUUID,result,new Intent(FINISHED_ID)));
            }
        }

    }
}
