/*
 * Status message made of a level and a text, with nested subclasses that add data.
 * HorodatedMessage adds a timestamp plus two mutable flags, and KernelMessage also records a
 * source string. Only the flags can change after construction; level, text, date and source are
 * final fields.
 */
package com.cynotix.Utils;

import com.cynotix.Log.Level;

import java.util.Date;

public class StatusMessage {

    /*=============================================================================*
     *           Variables
     *=============================================================================*/

    private final Level mLevel;
    private final String mMessage;

    /*=============================================================================*
     *           Constructors & Destructors
     *=============================================================================*/

    public StatusMessage(final Level iLevel, final String iMessage) {
        this.mLevel = iLevel;
        this.mMessage = iMessage;
    }

    /*=============================================================================*
     *           Methods
     *=============================================================================*/

    public String getMessage() {
        return mMessage;
    }

    public Level getLevel() {
        return mLevel;
    }

    /**
     * Message with a date and two independent flags: new starts true and archived starts false,
     * and each setter changes only its own flag.
     */
    public static class HorodatedMessage extends StatusMessage {
        private final Date mErrorDate;
        private boolean mArchived = false;
        private boolean mIsNew = true;

        /**
         * The Date reference is kept without a copy, so changing that object afterwards changes
         * what getDate returns.
         */
        public HorodatedMessage(final Level iLevel, final Date iErrorDate, final String iMessage) {
            super(iLevel, iMessage);
            this.mErrorDate = iErrorDate;
        }

        public void setArchived(final boolean iArchived) {
            this.mArchived = iArchived;
        }

        public boolean isArchived() {
            return mArchived;
        }

        public boolean isNew() {
            return mIsNew;
        }

        public void setNew(final boolean iIsNew) {
            this.mIsNew = iIsNew;
        }

        public Date getDate() {
            return mErrorDate;
        }
    }

    /**
     * Horodated message that also records a source string, set once at construction.
     */
    public static class KernelMessage extends HorodatedMessage {

        private final String mSource;

        public KernelMessage(final Level iLevel, final Date iDate, final String iMessage,
                             final String iSource) {
            super(iLevel, iDate, iMessage);
            mSource = iSource;
        }

        public String getSource() {
            return mSource;
        }
    }

}
