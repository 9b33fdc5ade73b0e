/*
 * This stage writes the log stream. A block reaches block-notify-queue only after its bytes are
 * written and flushed, so the notifier never reports a t whose update has not yet been flushed to
 * the log.
 */
package torvania;

import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * (writer shutdown-hook & {:keys [fressianed-updates-queue block-notify-queue block-threshold
 * log]}): gathers a block, the updates taken while more are waiting and its bytes stay under
 * block-threshold, writes their bytes to log, flushes, and puts the block, a vector, on
 * block-notify-queue.
 */
public final class update$writer extends update$stage
{
    static public Keyword fressianedKeyword = RT.keyword(null, "fressianed-updates-queue");
    static public Keyword blockNotifyKeyword = RT.keyword(null, "block-notify-queue");
    static public Keyword blockThresholdKeyword = RT.keyword(null, "block-threshold");
    static public Keyword logKeyword = RT.keyword(null, "log");
    static public Keyword bytesKeyword = RT.keyword(null, "bytes");

    static ByteBuffer bytes(Object update)
    {
        return (ByteBuffer)RT.get(update, bytesKeyword);
    }

    void run(IPersistentMap options) throws Exception
    {
        BlockingQueue fressianed = (BlockingQueue)options.valAt(fressianedKeyword);
        BlockingQueue blockNotify = (BlockingQueue)options.valAt(blockNotifyKeyword);
        long threshold = ((Number)options.valAt(blockThresholdKeyword)).longValue();
        OutputStream log = (OutputStream)options.valAt(logKeyword);
        while (true) {
            ArrayList block = new ArrayList();
            block.add(fressianed.take());
            // The first update is always taken, even when its bytes alone reach the threshold, so
            // a block is never empty.
            long size = bytes(block.get(0)).remaining();
            // peek rather than take, so an update that would bring the size to the threshold stays
            // queued for the next block. For example, with threshold 100 and 60 bytes gathered, a
            // 40-byte update waits, since 100 is not under 100.
            for (Object next; (next = fressianed.peek()) != null && size + bytes(next).remaining() < threshold; ) {
                block.add(fressianed.poll());
                size += bytes(next).remaining();
            }
            for (Object update : block) {
                ByteBuffer b = bytes(update);
                // Writes only the buffer's remaining bytes, starting at its position within the
                // backing array.
                log.write(b.array(), b.arrayOffset() + b.position(), b.remaining());
            }
            log.flush();
            blockNotify.put(PersistentVector.create(block));
        }
    }
}
