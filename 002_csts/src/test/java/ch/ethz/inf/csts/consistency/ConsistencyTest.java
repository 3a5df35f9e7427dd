/*
 * Tests the consistency package. IntFeature should clamp numbers to its bounds, read trimmed text,
 * ignore text it cannot parse, and count up to Long.MAX_VALUE when unbounded. ConsistencyManager
 * should pass a change to every registered object except the sender, and pass nothing while the
 * feature is suspended.
 */
package ch.ethz.inf.csts.consistency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConsistencyTest {

	@Test
	void boundedIntFeatureKeepsItsValueInRange() {
		IntFeature f = new IntFeature("width", 2, 64);
		// 100 is above the maximum 64 and -5 is below the minimum 2, so each is clamped. " 17 " is
		// expected to be read after trimming, and "x" leaves 17 in place.
		f.setValue(100);
		assertEquals(64, f.getValue());
		f.setValue(-5);
		assertEquals(2, f.getValue());
		f.setValue(" 17 ");
		assertEquals(17, f.getValue());
		f.setValue("x");
		assertEquals(17, f.getValue());
		// Once the maximum is raised, 100 stands, and the feature's own text must read back as the
		// same value.
		f.setMax(200);
		f.setValue(100);
		assertEquals(100, f.getValue());
		f.setValue(f.toString());
		assertEquals(100, f.getValue());
	}

	@Test
	void unboundedIntFeatureCounts() {
		IntFeature f = new IntFeature("count");
		// One below Long.MAX_VALUE plus one must land exactly on Long.MAX_VALUE, with no bound
		// getting in the way.
		f.setValue(Long.MAX_VALUE - 1);
		f.incValue();
		assertEquals(Long.MAX_VALUE, f.getValue());
	}

	@Test
	void managerSkipsTheSenderAndSuspendedFeatures() {
		ConsistencyManager manager = new ConsistencyManager();
		IntFeature f = new IntFeature("f");
		List<String> received = new ArrayList<String>();
		// Each Recorder registers with f and the manager through its super call, and logs
		// "name=value" for every change it receives.
		class Recorder extends ConsistentObject {
			final String name;
			Recorder(String name) {
				super(f, manager);
				this.name = name;
			}
			protected void receiveStateChanged(ConsistentFeature feature) {
				received.add(name + "=" + feature);
			}
		}
		Recorder a = new Recorder("a");
		new Recorder("b");
		f.setValue(5);
		// a sends, so only b is expected to record the change.
		a.sendStateChanged(f);
		assertEquals(List.of("b=5"), received);

		// Suspended, the value still changes, but no one receives it, so the log keeps its one
		// entry.
		f.setSuspended(true);
		f.setValue(6);
		a.sendStateChanged(f);
		assertEquals(6, f.getValue());
		assertEquals(List.of("b=5"), received);
	}
}
