// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// encodes the test card at serving time with FFmpeg (javacv 1.5.6 / FFmpeg 4.4): H.264 with
// the OpenH264 encoder that org.bytedeco:ffmpeg 4.4-1.5.6 carries, JPEG with FFmpeg's MJPEG
// encoder. H.264 comes out as Annex B, a key frame as SPS + PPS + IDR starting 00 00 00 01 67.
package standin;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;

final class VideoEncoder implements AutoCloseable {
    private final AVCodecContext ctx;
    private final AVFrame frame;
    private final AVPacket packet;
    private final boolean jpeg;
    private final int width;
    private final int height;
    private long pts;
    private boolean lastKey;

    private VideoEncoder(String codecName, int width, int height, int fps, int gop) {
        this.jpeg = codecName.equals("mjpeg");
        this.width = width;
        this.height = height;
        AVCodec codec = avcodec.avcodec_find_encoder_by_name(codecName);
        if (codec == null || codec.isNull()) {
            throw new IllegalStateException("no " + codecName + " encoder in this FFmpeg build");
        }
        ctx = avcodec.avcodec_alloc_context3(codec);
        ctx.width(width);
        ctx.height(height);
        ctx.time_base(avutil.av_make_q(1, fps));
        ctx.framerate(avutil.av_make_q(fps, 1));
        ctx.pix_fmt(jpeg ? avutil.AV_PIX_FMT_YUVJ420P : avutil.AV_PIX_FMT_YUV420P);
        ctx.gop_size(gop);
        ctx.max_b_frames(0);
        ctx.bit_rate(1_000_000);
        AVDictionary opts = new AVDictionary(null);
        if (jpeg) {
            ctx.flags(ctx.flags() | avcodec.AV_CODEC_FLAG_QSCALE);
            ctx.global_quality(avutil.FF_QP2LAMBDA * 5);
        } else {
            // the settings OpenH264 would otherwise change itself, each with a warning
            ctx.slices(1);
            ctx.qmin(12);
            ctx.qmax(42);
            avutil.av_dict_set(opts, "allow_skip_frames", "1", 0);
        }
        int r = avcodec.avcodec_open2(ctx, codec, opts);
        avutil.av_dict_free(opts);
        if (r < 0) {
            throw new IllegalStateException("cannot open " + codecName + ": " + r);
        }
        frame = avutil.av_frame_alloc();
        frame.format(ctx.pix_fmt());
        frame.width(width);
        frame.height(height);
        avutil.av_frame_get_buffer(frame, 32);
        packet = avcodec.av_packet_alloc();
    }

    /** An H.264 encoder with a key frame every gop frames. */
    static VideoEncoder h264(int width, int height, int fps, int gop) {
        return new VideoEncoder("libopenh264", width, height, fps, gop);
    }

    static VideoEncoder jpeg(int width, int height) {
        return new VideoEncoder("mjpeg", width, height, 25, 1);
    }

    /** Encodes one drawn card; returns the coded frame, or null when the encoder holds it back. */
    synchronized byte[] encode(TestCard card) {
        avutil.av_frame_make_writable(frame);
        copyPlane(card.y, 0, width, height);
        copyPlane(card.u, 1, width / 2, height / 2);
        copyPlane(card.v, 2, width / 2, height / 2);
        frame.pts(pts++);
        if (jpeg) {
            frame.quality(avutil.FF_QP2LAMBDA * 5);
        }
        if (avcodec.avcodec_send_frame(ctx, frame) < 0) {
            return null;
        }
        byte[] out = null;
        while (avcodec.avcodec_receive_packet(ctx, packet) == 0) {
            byte[] b = new byte[packet.size()];
            packet.data().get(b);
            lastKey = (packet.flags() & avcodec.AV_PKT_FLAG_KEY) != 0;
            avcodec.av_packet_unref(packet);
            out = out == null ? b : concat(out, b);
        }
        return out;
    }

    boolean lastWasKey() {
        return lastKey;
    }

    private void copyPlane(byte[] src, int plane, int w, int h) {
        int stride = frame.linesize(plane);
        for (int row = 0; row < h; row++) {
            frame.data(plane).position((long) row * stride).put(src, row * w, w);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    @Override
    public synchronized void close() {
        avcodec.av_packet_free(packet);
        avutil.av_frame_free(frame);
        avcodec.avcodec_free_context(ctx);
    }

    /** One JPEG of the card for a channel and time. */
    static byte[] jpegOf(int channel, long frameNo, long timeMillis) {
        TestCard card = new TestCard();
        card.draw(channel, frameNo, timeMillis);
        try (VideoEncoder enc = jpeg(card.width, card.height)) {
            return enc.encode(card);
        }
    }
}
