import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The formats and helpers the start path rests on.
 */
public class LoaderRulesTest {

	@BeforeClass
	public static void host() {
		GameHost.start();
	}

	@Test
	public void animationEndsOncePerRunOfFrames() {
		javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
		Playfield slide = new Playfield(new ResourceLoader().load("/ui/menuOther1.anu"), 0, 0);
		slide.setState(1);
		assertEquals(14, slide.getFrameCount());
		// With 14 frames, the first 13 renders raise no signal. The 14th does, and the index wraps
		// to 0.
		for (int i = 0; i < 13; i++) {
			slide.render(g);
			assertFalse(slide.consumeRedrawRequest());
		}
		slide.render(g);
		assertTrue(slide.consumeRedrawRequest());
		assertFalse("the signal is read once", slide.consumeRedrawRequest());
		assertEquals(0, slide.getFrameIndex());
		assertNull("a missing file loads nothing", new ResourceLoader().load("/none.anu"));
	}

	@Test
	public void smsEntriesHoldAsManyChoicesAsEntryZero() {
		ChunkData[] chunks = ResourceReader.readChunks("/s.bin");
		// s.bin holds 11 entries, and entry 0's comma-separated choices set the count for the
		// rest.
		assertEquals(11, chunks.length);
		int choices = RandomUtil.split(chunks[0].name, ',').length;
		for (int i = 1; i < chunks.length; i++) {
			assertEquals(choices, RandomUtil.split(chunks[i].name, ',').length);
			assertEquals(choices, RandomUtil.split(chunks[i].path, ',').length);
			assertTrue(chunks[i].type > 0);
		}
	}

	@Test
	public void randomIntIncludesBothEnds() {
		boolean low = false, high = false;
		// Over 1000 draws from three values, missing either end is very unlikely.
		for (int i = 0; i < 1000; i++) {
			int n = RandomUtil.randomInt(3, 5);
			assertTrue(n >= 3 && n <= 5);
			low |= n == 3;
			high |= n == 5;
		}
		assertTrue(low && high);
	}

	@Test
	public void splitKeepsEmptyParts() {
		assertArrayEquals(new String[] { "a", "", "b", "" }, RandomUtil.split("a,,b,", ','));
		// readRecord(true) gives four comma fields, and the second is a month from 1 to 12.
		String[] clock = RandomUtil.split(RandomUtil.readRecord(true), ',');
		assertEquals(4, clock.length);
		int month = Integer.parseInt(clock[1]);
		assertTrue(month >= 1 && month <= 12);
	}
}
