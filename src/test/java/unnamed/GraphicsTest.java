package unnamed;

import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Runs on a real LWJGL display, e.g. under xvfb-run.
 */
public class GraphicsTest {

  private static final String VERTEX = "void main() { gl_Position = ftransform(); }";

  @BeforeClass
  public static void createDisplay() throws Exception {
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
    ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", png);

    final Texture texture = new Texture(new ByteArrayInputStream(png.toByteArray()));

    glBindTexture(GL_TEXTURE_2D, texture.getTextureId());
    assertEquals(4, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_WIDTH));
    assertEquals(2, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_HEIGHT));
  }

  @Test
  public void missingTextureIsWrapped() {
    try {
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
      new ShaderProgram(VERTEX, "void main() { gl_FragColor = undeclared; }");
      fail();
    } catch (final RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Shader f not compiled: "));
      assertTrue(e.getMessage(), e.getMessage().contains("undeclared"));
    }
  }
}
