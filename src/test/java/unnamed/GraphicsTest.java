/*
 * Tests Texture and ShaderProgram against a live OpenGL context, with one 64×64 display shared by
 * every test. Textures are built from PNGs encoded in memory with ImageIO and read back through
 * glGetTexLevelParameteri and glGetTexImage. Shaders are checked for a nonzero program id or a
 * compile error message.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Runs on a real LWJGL display, e.g. under xvfb-run.
 */
public class GraphicsTest {

  /**
   * Shared by both shader tests so that only the fragment source varies between them.
   */
  private static final String VERTEX = "void main() { gl_Position = ftransform(); }";

  @BeforeClass
  public static void createDisplay() throws Exception {
    // Every test makes GL calls, which need the context that Display.create makes current.
    Display.setDisplayMode(new DisplayMode(64, 64));
    Display.create();
  }

  @AfterClass
  public static void destroyDisplay() {
    Display.destroy();
  }

  @Test
  public void textureFromStream() throws Exception {
    final ByteArrayOutputStream png = new ByteArrayOutputStream();
    // Only the size matters here, and 4 by 2 would expose swapped width and height.
    ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", png);

    final Texture texture = new Texture(new ByteArrayInputStream(png.toByteArray()));

    glBindTexture(GL_TEXTURE_2D, texture.getTextureId());
    assertEquals(4, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_WIDTH));
    assertEquals(2, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_HEIGHT));
  }

  @Test
  public void rgbTextureRowsAreNotPadded() throws Exception {
    final BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
    final ByteArrayOutputStream png = new ByteArrayOutputStream();

    // Fills the pixels row by row. For example, i=4 gives x=1, y=1 and the colour 0x102030*5 =
    // 0x50A0F0, so each pixel differs and fits in 24 bits.
    for (int i = 0; i < 6; i++)
      image.setRGB(i % 3, i / 3, 0x102030 * (i + 1));

    ImageIO.write(image, "png", png);
    glBindTexture(GL_TEXTURE_2D, new Texture(new ByteArrayInputStream(png.toByteArray())).getTextureId());

    // Big-endian order makes getInt return 0xRRGGBBAA, so shifting by 8 leaves the RGB that getRGB
    // is masked to.
    final ByteBuffer pixels = BufferUtils.createByteBuffer(3 * 2 * 4).order(ByteOrder.BIG_ENDIAN);
    // As RGBA, each 3-pixel row takes 12 bytes, a multiple of 4, so the rows arrive back to back.
    glGetTexImage(GL_TEXTURE_2D, 0, GL_RGBA, GL_UNSIGNED_BYTE, pixels);

    // The texture's first row is the image's bottom row.
    for (int i = 0; i < 6; i++)
      assertEquals(image.getRGB(i % 3, 1 - i / 3) & 0xffffff, pixels.getInt(i * 4) >>> 8);
  }

  @Test
  public void missingTextureIsWrapped() {
    try {
      // The path must be absent so that loading fails and the message can be checked.
      new Texture("missing.png");
      fail();
    } catch (final RuntimeException e) {
      assertEquals("Unable to read texture from stream: missing.png", e.getMessage());
    }
  }

  @Test
  public void shaderProgramLinks() {
    assertTrue(new ShaderProgram(VERTEX, "void main() { gl_FragColor = vec4(1.0); }").getProgramId() != 0);
  }

  @Test
  public void shaderCompileErrorCarriesLog() {
    try {
      // The unknown identifier makes the fragment shader fail to compile, and the driver's log is
      // expected to name it.
      new ShaderProgram(VERTEX, "void main() { gl_FragColor = undeclared; }");
      fail();
    } catch (final RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Shader f not compiled: "));
      assertTrue(e.getMessage(), e.getMessage().contains("undeclared"));
    }
  }
}
