// Stand-in for the machine's sound device (there is no microphone or speaker here): a
// javax.sound.sampled MixerProvider, registered in META-INF/services, with one mixer for 16-bit
// signed little-endian PCM (mono or stereo, any rate). Its clock moves with the game's time: 50 ms
// each client tick (tick(), called by ClientSide), as the launcher's time only moves with ticks.
// Its TargetDataLine is a microphone that captures at its format's rate of that clock while
// started; the person in front of it speaks while the mod's talk key is held on the game client
// (its state is recorded each tick on the device clock, and each frame takes the state at its own
// time, however late it is read), so it yields a generated voice-like signal then (Voice: a gliding
// ~140 Hz voice with vowel-like harmonics and syllable-like loudness) and silence otherwise. Its
// SourceDataLine is a speaker: it accepts what is written, counts it (playedBytes) and prints when
// a stream starts playing and, when closed, how long it played and how loud each channel was.
package host;

import net.minecraft.class_304;
import net.minecraft.class_310;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public final class SoundDevice extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("Alnovo stand-in sound device", "alnovo", "microphone and speaker stand-in", "1") {};
    private static final AudioFormat[] FORMATS = {
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false),
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 2, 4, AudioSystem.NOT_SPECIFIED, false)};
    private static final Line.Info MICROPHONE = new DataLine.Info(TargetDataLine.class, FORMATS, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    private static final Line.Info SPEAKER = new DataLine.Info(SourceDataLine.class, FORMATS, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    private static final AtomicLong PLAYED = new AtomicLong();
    private static final AtomicLong CLOCK_NANOS = new AtomicLong();
    private static final ConcurrentSkipListMap<Long, Boolean> TALK_KEY = new ConcurrentSkipListMap<>(); // clock time -> talk key held from then on
    private static final Device DEVICE = new Device();

    @Override public Mixer.Info[] getMixerInfo() { return new Mixer.Info[]{INFO}; }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info == INFO) return DEVICE;
        throw new IllegalArgumentException("no mixer " + info);
    }

    /** One client tick of the device's clock; the talk key's state at its start holds for the tick's 50 ms. */
    public static void tick() {
        boolean held = Microphone.talkKeyHeld();
        Map.Entry<Long, Boolean> last = TALK_KEY.lastEntry();
        if (last == null || last.getValue() != held) TALK_KEY.put(CLOCK_NANOS.get(), held);
        CLOCK_NANOS.addAndGet(50_000_000L);
    }

    /** Bytes written to speaker lines so far. */
    public static long playedBytes() { return PLAYED.get(); }

    private static boolean supported(AudioFormat f) {
        return f.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED) && f.getSampleSizeInBits() == 16 && !f.isBigEndian()
                && (f.getChannels() == 1 || f.getChannels() == 2);
    }

    private static final class Device implements Mixer {
        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[]{SPEAKER}; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[]{MICROPHONE}; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) && info.getLineClass() == SourceDataLine.class ? getSourceLineInfo() : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) && info.getLineClass() == TargetDataLine.class ? getTargetLineInfo() : new Line.Info[0]; }

        public boolean isLineSupported(Line.Info info) {
            Class<?> type = info.getLineClass();
            if (type != TargetDataLine.class && type != SourceDataLine.class) return false;
            if (!(info instanceof DataLine.Info data)) return true;
            for (AudioFormat f : data.getFormats()) if (!supported(f)) return false;
            return true;
        }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) throw new IllegalArgumentException("not supported: " + info);
            AudioFormat wanted = info instanceof DataLine.Info data && data.getFormats().length > 0 ? data.getFormats()[0]
                    : new AudioFormat(16_000f, 16, 1, true, false);
            return info.getLineClass() == TargetDataLine.class ? new Microphone(wanted) : new Speaker(wanted);
        }

        public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no synchronization"); }
        public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("no synchronization"); }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() {}
        public void close() {}
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
        public void addLineListener(LineListener listener) {}
        public void removeLineListener(LineListener listener) {}
    }

    /** What both lines share: format, buffer, open and running state, frame position. */
    private abstract static class DeviceLine implements DataLine {
        protected AudioFormat format;
        protected int bufferSize;
        protected volatile boolean open, running;
        protected long frames;

        DeviceLine(AudioFormat format) { this.format = format; }

        public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
            if (!supported(format)) throw new IllegalArgumentException("not supported: " + format);
            this.format = format;
            this.bufferSize = bufferSize > 0 ? bufferSize : (int) rate() / 2 * format.getFrameSize();
            open = true;
        }

        public void open(AudioFormat format) throws LineUnavailableException { open(format, AudioSystem.NOT_SPECIFIED); }
        public void open() throws LineUnavailableException { open(format); }
        public void close() { running = false; open = false; }
        public boolean isOpen() { return open; }
        public void start() { running = open; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public void drain() {}
        public void flush() {}
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        public long getMicrosecondPosition() { return (long) (frames * 1_000_000L / rate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
        public void addLineListener(LineListener listener) {}
        public void removeLineListener(LineListener listener) {}

        protected float rate() { return format.getSampleRate() > 0 ? format.getSampleRate() : 16_000f; }
    }

    /** The microphone: captures at the format's rate of the device clock while started; the person speaks while the talk key is held. */
    private static final class Microphone extends DeviceLine implements TargetDataLine {
        private long startedNanos, startedFrames;
        private Voice voice;

        Microphone(AudioFormat format) { super(format); }

        public Line.Info getLineInfo() { return MICROPHONE; }

        @Override public void start() {
            if (!open || running) return;
            voice = new Voice(rate());
            startedNanos = CLOCK_NANOS.get();
            startedFrames = frames;
            running = true;
        }

        /** Frames captured since start that were not read yet (older ones beyond the buffer are lost). */
        private long due() {
            if (!running) return 0;
            long due = startedFrames + (long) ((CLOCK_NANOS.get() - startedNanos) / 1e9 * rate()) - frames;
            long room = bufferSize / format.getFrameSize();
            if (due > room) { frames += due - room; due = room; }
            return due;
        }

        public int available() { return (int) due() * format.getFrameSize(); }

        /** Blocks until len bytes were captured, or the line is stopped or closed. */
        public int read(byte[] b, int off, int len) {
            int frameSize = format.getFrameSize(), wanted = len / frameSize, done = 0;
            while (done < wanted && running) {
                int n = (int) Math.min(due(), wanted - done);
                for (int i = 0; i < n; i++, done++, frames++) {
                    short s = talkKeyHeldAt(startedNanos + (long) ((frames - startedFrames) / rate() * 1e9)) ? voice.next() : 0;
                    for (int c = 0; c < format.getChannels(); c++) {
                        int at = off + done * frameSize + c * 2;
                        b[at] = (byte) s;
                        b[at + 1] = (byte) (s >> 8);
                    }
                }
                if (done < wanted) try { Thread.sleep(2); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            }
            return done * frameSize;
        }

        /** Whether the talk key was held at this time of the device clock (as recorded each tick). */
        private static boolean talkKeyHeldAt(long clockNanos) {
            Map.Entry<Long, Boolean> state = TALK_KEY.floorEntry(clockNanos);
            return state != null && state.getValue();
        }

        /** The person in front of the microphone talks while holding the mod's talk key on the game client. */
        private static boolean talkKeyHeld() {
            class_310 client = class_310.method_1551();
            if (client == null) return false;
            for (class_304 binding : client.field_1690.field_1839) if (binding.method_1431().equals("key.alnovo.talk")) return binding.method_1434();
            return false;
        }
    }

    /** A voice-like signal: a pitch that glides around 140 Hz, harmonics weighted by two vowel formants, syllables about four times a second. */
    public static final class Voice {
        private final float rate;
        private long frame;
        private double phase;

        public Voice(float rate) { this.rate = rate; }

        public short next() {
            double t = frame++ / (double) rate;
            double pitch = 140 + 25 * Math.sin(2 * Math.PI * 0.7 * t);
            phase += 2 * Math.PI * pitch / rate;
            double voice = 0;
            for (int k = 1; k <= 12; k++) {
                double f = k * pitch;
                double weight = (Math.exp(-Math.pow((f - 700) / 220, 2)) + 0.6 * Math.exp(-Math.pow((f - 1200) / 260, 2)) + 0.15) / k;
                voice += weight * Math.sin(k * phase);
            }
            double syllable = 0.2 + 0.8 * Math.pow(Math.sin(Math.PI * 4 * t), 2);
            return (short) Math.round(Math.max(-1, Math.min(1, voice * syllable * 0.45)) * 32_000);
        }

        /** Fills a 16-bit little-endian mono buffer with the next samples. */
        public void fill(byte[] pcm) {
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                short s = next();
                pcm[i] = (byte) s;
                pcm[i + 1] = (byte) (s >> 8);
            }
        }
    }

    /** The speaker: accepts and counts what is written. */
    private static final class Speaker extends DeviceLine implements SourceDataLine {
        private final double[] energy = new double[2];

        Speaker(AudioFormat format) { super(format); }

        public Line.Info getLineInfo() { return SPEAKER; }

        public int available() { return bufferSize; }

        public synchronized int write(byte[] b, int off, int len) {
            if (!open) return 0;
            int frameSize = format.getFrameSize(), n = len / frameSize;
            if (frames == 0 && n > 0) System.out.printf("[sound] speaker: playing %.0f Hz, %d channel%s%n", rate(), format.getChannels(), format.getChannels() > 1 ? "s" : "");
            for (int i = 0; i < n; i++) for (int c = 0; c < format.getChannels(); c++) {
                int at = off + i * frameSize + c * 2;
                double v = (short) ((b[at] & 0xFF) | (b[at + 1] << 8)) / 32_768.0;
                energy[Math.min(c, 1)] += v * v;
            }
            frames += n;
            PLAYED.addAndGet((long) n * frameSize);
            return n * frameSize;
        }

        @Override public synchronized void close() {
            if (open && frames > 0) {
                double left = Math.sqrt(energy[0] / frames), right = format.getChannels() > 1 ? Math.sqrt(energy[1] / frames) : left;
                System.out.printf("[sound] speaker: played %.2f s, level left %.3f right %.3f%n", frames / rate(), left, right);
            }
            super.close();
        }
    }
}
