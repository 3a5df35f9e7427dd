/*
 * Stand-in for a sound device, for machines without one (not part of the program). A
 * javax.sound.sampled mixer provider whose one mixer offers one SourceDataLine: it takes the PCM
 * that the software synthesizer renders at real-time pace and, when the system property
 * "stubs.sound.wav" names a file, writes it there as a WAV file. Registered in
 * META-INF/services; only on the classpath of the tests and of the README's sound-less start.
 */
package stubs.sound;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Hands out a single mixer whose getLine returns a new WavLine for any request for a source data
 * line. Each line slows its write calls against wall-clock time since opening, so no more than
 * bufferSize bytes stay ahead of the frame rate. When a file is named, the line rewrites a 44-byte
 * header after every write so the sizes in it stay current.
 */
public class WavMixerProvider extends MixerProvider {
	static final Mixer.Info INFO = new Mixer.Info("WAV file", "stubs", "Stand-in sound device", "1") {};
	static final WavMixer MIXER = new WavMixer();

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (INFO.equals(info))
			return MIXER;
		throw new IllegalArgumentException("no such mixer: " + info);
	}

	/** Base of the mixer and its line: opening and closing, with no controls or listeners. */
	abstract static class Plain implements Line {
		boolean open;

		public void open() throws LineUnavailableException {
			open = true;
		}

		public void close() {
			open = false;
		}

		public boolean isOpen() {
			return open;
		}

		public Control[] getControls() {
			return new Control[0];
		}

		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("no controls");
		}

		public void addLineListener(LineListener listener) {
		}

		public void removeLineListener(LineListener listener) {
		}
	}

	static class WavMixer extends Plain implements Mixer {
		static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class,
				new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16,
						AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false));

		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] { LINE_INFO };
		}

		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
		}

		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		/** Any request for a source data line: it takes PCM in whatever format it is opened with. */
		public boolean isLineSupported(Line.Info info) {
			return info.getLineClass().isAssignableFrom(SourceDataLine.class);
		}

		public Line getLine(Line.Info info) throws LineUnavailableException {
			if (!isLineSupported(info))
				throw new IllegalArgumentException("not supported: " + info);
			return new WavLine();
		}

		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		public Line[] getSourceLines() {
			return new Line[0];
		}

		public Line[] getTargetLines() {
			return new Line[0];
		}

		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("no synchronization");
		}

		public void unsynchronize(Line[] lines) {
		}

		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}
	}

	/** Plays by consuming the bytes no faster than the format's frame rate. */
	static class WavLine extends Plain implements SourceDataLine {
		AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
		int bufferSize;
		long written;
		long startNanos;
		boolean running;
		RandomAccessFile wav;

		public Line.Info getLineInfo() {
			return WavMixer.LINE_INFO;
		}

		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
			this.format = format;
			this.bufferSize = bufferSize > 0 ? bufferSize : (int) format.getFrameRate() * format.getFrameSize() / 2;
			String file = System.getProperty("stubs.sound.wav");
			try {
				if (file != null) {
					wav = new RandomAccessFile(file, "rw");
					wav.setLength(0);
					writeHeader();
				}
			} catch (IOException e) {
				throw new LineUnavailableException(e.toString());
			}
			open();
		}

		public void open(AudioFormat format) throws LineUnavailableException {
			open(format, 0);
		}

		public void open() throws LineUnavailableException {
			super.open();
			startNanos = System.nanoTime();
		}

		public void close() {
			super.close();
			try {
				if (wav != null)
					wav.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			wav = null;
		}

		/** Bytes that the device has played since it opened. */
		long played() {
			double seconds = (System.nanoTime() - startNanos) / 1e9;
			return (long) (seconds * format.getFrameRate()) * format.getFrameSize();
		}

		public synchronized int write(byte[] b, int off, int len) {
			try {
				while (written + len - played() > bufferSize)
					Thread.sleep(5);
				if (wav != null) {
					wav.seek(44 + written);
					wav.write(b, off, len);
					writeHeader();
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
			written += len;
			return len;
		}

		void writeHeader() throws IOException {
			int channels = format.getChannels(), bits = format.getSampleSizeInBits();
			int rate = (int) format.getSampleRate(), block = channels * bits / 8;
			wav.seek(0);
			wav.writeBytes("RIFF");
			wav.writeInt(Integer.reverseBytes((int) (36 + written)));
			wav.writeBytes("WAVEfmt ");
			wav.writeInt(Integer.reverseBytes(16));
			wav.writeShort(Short.reverseBytes((short) 1));
			wav.writeShort(Short.reverseBytes((short) channels));
			wav.writeInt(Integer.reverseBytes(rate));
			wav.writeInt(Integer.reverseBytes(rate * block));
			wav.writeShort(Short.reverseBytes((short) block));
			wav.writeShort(Short.reverseBytes((short) bits));
			wav.writeBytes("data");
			wav.writeInt(Integer.reverseBytes((int) written));
		}

		/**
		 * Returns at once, unlike the library's drain, which blocks until the queued data has
		 * played; here up to bufferSize bytes may still be unplayed.
		 */
		public void drain() {
		}

		/**
		 * Discards nothing, unlike the library's flush, which drops queued data; written still
		 * counts those bytes.
		 */
		public void flush() {
		}

		/**
		 * Only sets the flag: write and played() go on regardless of it, whereas a real line plays
		 * only while started.
		 */
		public void start() {
			running = true;
		}

		public void stop() {
			running = false;
		}

		public boolean isRunning() {
			return running;
		}

		public boolean isActive() {
			return running;
		}

		public AudioFormat getFormat() {
			return format;
		}

		public int getBufferSize() {
			return bufferSize;
		}

		public int available() {
			return (int) Math.max(0, bufferSize - (written - played()));
		}

		public int getFramePosition() {
			return (int) getLongFramePosition();
		}

		public long getLongFramePosition() {
			return Math.min(written, played()) / format.getFrameSize();
		}

		public long getMicrosecondPosition() {
			return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
		}

		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}
	}
}
