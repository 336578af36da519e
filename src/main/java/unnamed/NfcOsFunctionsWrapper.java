/*
 * Wraps NFC OS functions so that each transceive on a tag runs with the NFC-V timeout set to 100,
 * after which the previous timeout is restored. getCommunicationHandle wraps the delegate's handle
 * in TimeoutAwareHandle, while connect, close and getId pass straight through. The timeout is
 * changed by reflection on the tag's service object, and only on API level 27 or lower. Otherwise
 * no change is made, and -1 is returned to mean there is nothing to restore.
 */
package unnamed;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Build;

import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class NfcOsFunctionsWrapper implements NfcOsFunctions
{
    public final NfcOsFunctions delegate;

    /**
     * Takes the concrete system implementation but stores it through the NfcOsFunctions interface.
     */
    public NfcOsFunctionsWrapper(SystemNfcOsFunctions delegate)
    {
        this.delegate = delegate;
    }

    public static final class TimeoutAwareHandle implements NfcOsHandle
    {
        public final NfcOsHandle delegate;
        public final Tag tag;

        public TimeoutAwareHandle(NfcOsHandle delegate, Tag tag)
        {
            this.delegate = delegate;
            this.tag = tag;
        }

        /**
         * Returns the previous timeout only when the OS reports the new value back. Every other
         * outcome returns -1 or throws.
         */
        public static int setTagTimeout(Tag tag, int timeout)
        {
            try
            {
                // Above API level 27, the method logs a warning and returns -1 without touching
                // the tag.
                if (Build.VERSION.SDK_INT > 27)
                {
                    Logger3.warn("API Compatibility prevents introspection of NFC timeout commands");
                    return -1;
                }
                Method m_tag_getTagService = tag.getClass().getMethod("getTagService");
                Class<?> iTagService = m_tag_getTagService.getReturnType();
                Method m_ITagService_getTimeout = iTagService.getMethod("getTimeout", int.class);
                Method m_ITagService_setTimeout = iTagService.getMethod("setTimeout", int.class, int.class);
                Field f_TagTechnology_NFC_V = TagTechnology.class.getField("NFC_V");
                // NFC_V is a static field, so getInt takes a null instance.
                int technology = f_TagTechnology_NFC_V.getInt(null);

                Object tagService = m_tag_getTagService.invoke(tag);
                int oldTimeout = (Integer) m_ITagService_getTimeout.invoke(tagService, technology);
                m_ITagService_setTimeout.invoke(tagService, technology, timeout);
                // Reads the timeout back to confirm the change. For example, an old value of 300
                // set to 100 and read back as 100 returns 300; a read-back of 300 logs a failure
                // and returns -1.
                int newTimeout = (Integer) m_ITagService_getTimeout.invoke(tagService, technology);
                if (newTimeout == timeout)
                {
                    Logger3.info("timeout changed from %d to %d", oldTimeout, newTimeout);
                    return oldTimeout;
                }
                Logger3.error(new DiagnosticEvent(DiagnosticEvent.Type.NFC_SET_TIMEOUT_FAILURE),
                        "timeout change ignored by OS");
                return -1;
            }
            catch (Throwable throwable)
            {
                // Rethrows any reflection failure, including checked exceptions, without wrapping
                // it.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Catches Exception, logs the failure and returns -1, so a failed timeout change never
         * stops the transceive. Errors still propagate.
         */
        public static int setTagTimeoutSafely(Tag tag, int timeout)
        {
            try
            {
                return setTagTimeout(tag, timeout);
            }
            catch (Exception e)
            {
                Logger3.error(new DiagnosticEvent(DiagnosticEvent.Type.NFC_SET_TIMEOUT_FAILURE, e),
                        "unable to change timeout");
                return -1;
            }
        }

        @Override
        public final void close()
        {
            delegate.close();

        }

        @Override
        public final void connect()
        {
            delegate.connect();
        }

        @Override
        public final byte[] transceive(byte[] command)
        {
            // The old timeout is saved so the finally block can put it back.
            int oldTimeout = setTagTimeoutSafely(tag, 100);
            try
            {
                return delegate.transceive(command);
            }
            finally
            {
                // The timeout is restored even when transceive throws, but only when a real old
                // value was captured.
                if (oldTimeout != -1)
                {
                    setTagTimeoutSafely(tag, oldTimeout);
                }
            }
        }

        // Rethrows checked reflection exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E
        {
            throw (E) throwable;
        }
    }

    @Override
    public final NfcOsHandle getCommunicationHandle(Tag tag)
    {
        NfcOsHandle delegateHandle = delegate.getCommunicationHandle(tag);
        // A null handle from the delegate is returned as null instead of being wrapped.
        if (null == delegateHandle)
        {
            return null;
        }
        return new TimeoutAwareHandle(delegateHandle, tag);
    }

    @Override
    public final byte[] getId(Tag tag)
    {
        return delegate.getId(tag);
    }
}
