/*
 * Launches the Processing sketch once through main, finds it among the open AWT frames, waits for
 * five drawn frames and then stops its loop. After that, tests replace sketch.shapes with
 * hand-built shapes and call draw() directly to check drifting, edge bounces, collisions and hit
 * testing.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import javax.swing.JFrame;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PVector;

public class itWorksTest {

  static itWorks sketch;
  static itWorks.Shape[] made;

  //start the sketch as main() does, let it draw a few frames, then drive draw() by hand
  @BeforeClass
  public static void start() throws Exception {
    itWorks.main(new String[] {"hello"});
    for (Frame f : Frame.getFrames()) {
      if (f.getTitle().equals("itWorks")) {
        // The sketch is taken to be the first component of the frame's content pane.
        sketch = (itWorks) ((JFrame) f).getContentPane().getComponent(0);
      }
    }
    while (sketch.frameCount < 5) Thread.sleep(10);
    // The shapes main created are kept here, because later tests overwrite sketch.shapes.
    made = sketch.shapes;
    sketch.noLoop();
    // This gives the animation thread time to stop before the tests call draw() themselves.
    Thread.sleep(200);
  }

  static itWorks.Shape shape(float x, float y, float mass, float vx, float vy) {
    itWorks.Shape s = sketch.new Shape(x, y);
    s.mass = mass;
    s.speed = new PVector(vx, vy);
    // A fill of 0 lets the tests spot recolouring as any non-zero value.
    s.fillColor = 0;
    return s;
  }

  @Test
  public void startsFullScreenWithTwentyShapes() {
    JFrame frame = (JFrame) sketch.frame;
    assertTrue(frame.isUndecorated());
    // The frame's bounds match its screen's bounds, so it covers the whole display.
    assertEquals(frame.getGraphicsConfiguration().getBounds(), frame.getBounds());
    assertEquals(new Color(0x666666), frame.getContentPane().getBackground());
    assertEquals(1366, sketch.width);
    assertEquals(768, sketch.height);
    assertArrayEquals(new String[] {"hello"}, sketch.args);
    assertEquals(20, made.length);
    for (itWorks.Shape s : made) assertTrue(s.mass >= 10 && s.mass <= 80);
  }

  @Test
  public void driftsAndBouncesOffEdges() {
    itWorks.Shape free = shape(600, 400, 20, 3, 0.1f);
    // After one step x is 21-5=16, which is under 20, so the shape is held at 20 and vx flips to
    // 5; y does the same, 20.05-0.1=19.95.
    itWorks.Shape topLeft = shape(21, 20.05f, 20, -5, -0.1f);
    itWorks.Shape bottomRight = shape(1366 - 21, 768 - 20.05f, 20, 5, 0.1f);
    sketch.shapes = new itWorks.Shape[] {free, topLeft, bottomRight};
    sketch.draw();
    assertEquals(603, free.pos.x, 1e-4);
    assertEquals(400.1f, free.pos.y, 1e-4);
    assertEquals(0, free.fillColor);
    assertEquals(new PVector(5, 0.1f), topLeft.speed);
    assertEquals(new PVector(20, 20), topLeft.pos);
    assertEquals(new PVector(-5, -0.1f), bottomRight.speed);
    assertEquals(new PVector(1366 - 20, 768 - 20), bottomRight.pos);
  }

  @Test
  public void collidingShapesTouchSwapAndRecolour() {
    itWorks.Shape a = shape(300, 300, 20, 2, 0);
    // The centres are 38 apart, under the 40 that the two masses add up to, so the pair overlaps
    // and must be pushed apart to touch.
    itWorks.Shape b = shape(338, 300, 20, -1, 0.5f);
    sketch.shapes = new itWorks.Shape[] {a, b};
    sketch.draw();
    //b drifts with its new speed after the pair is resolved
    assertEquals(40, PVector.dist(a.pos, PVector.sub(b.pos, b.speed)), 1e-3);
    assertEquals(-1, a.speed.x, 1e-5);
    assertEquals(0, a.speed.y, 1e-5);
    assertEquals(2, b.speed.x, 1e-5);
    assertEquals(0.5f, b.speed.y, 1e-5);
    assertNotEquals(0, a.fillColor);
    assertNotEquals(0, b.fillColor);

    //unequal masses off-centre: momentum and energy are conserved
    a = shape(300, 300, 10, 3, 1);
    b = shape(330, 310, 30, -2, 0.5f);
    sketch.shapes = new itWorks.Shape[] {a, b};
    sketch.draw();
    assertEquals(10 * 3 + 30 * -2, 10 * a.speed.x + 30 * b.speed.x, 1e-3);
    assertEquals(10 * 1 + 30 * 0.5f, 10 * a.speed.y + 30 * b.speed.y, 1e-3);
    // Kinetic energy terms: 3²+1²=10 for a and 2²+0.5²=4.25 for b.
    assertEquals(10 * 10 + 30 * 4.25f, 10 * a.speed.magSq() + 30 * b.speed.magSq(), 1e-3);
    assertEquals(40, PVector.dist(a.pos, PVector.sub(b.pos, b.speed)), 1e-3);
  }

  @Test
  public void isOverOnlyStrictlyInside() {
    itWorks.Shape s = shape(100, 100, 20, 0, 0);
    // This point is about 14.1 from the centre, inside 20; (120,100) sits exactly 20 away and
    // (100,125) sits 25 away.
    assertTrue(s.isOver(110, 110));
    assertFalse(s.isOver(120, 100));
    assertFalse(s.isOver(100, 125));
  }
}
