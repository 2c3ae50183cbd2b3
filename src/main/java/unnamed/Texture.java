package unnamed;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_TEXTURE_MAX_LEVEL;
import static org.lwjgl.opengl.GL30.glGenerateMipmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Exemplarische Klasse für das Laden und Verwenden von Bildtexturen
 */
public final class Texture {

    private int textureId;
    
    static {
        ImageIO.setUseCache(false);
    }

    public Texture(String name) {
        this(name, 1, false);
    }

    public Texture(String name, int levels) {
        // Mipmaps are generated only when more than one level is requested.
        this(name, levels, levels != 1);
    }

    private Texture(String name, int levels, boolean generateMipmap) {
        String normalized;
        
    	// Names with a leading slash are used as given; others resolve under /res/textures/, e.g.
    	// "a.png" becomes "/res/textures/a.png".
    	if (name.startsWith("/")) {
            normalized = name;
        } else {
        	normalized = "/res/textures/" + name;
        }
        
        // A missing resource gives a null stream, which surfaces below as the wrapped "Unable to
        // read texture" exception.
        try (InputStream is = this.getClass().getResourceAsStream(normalized)) {
            this.loadTexture(name, is, levels, generateMipmap);
        } catch (IOException e) {
            throw new RuntimeException("Unable to read texture from stream: " + name, e);
        }
    }
    
    public Texture(InputStream is) {
        // Stream-loaded textures always use six levels and generate mipmaps.
        this.loadTexture("input stream", is, 6, true);
    }

    private void loadTexture(String name, InputStream is, int levels, boolean generateMipmap) {
        
    	try {
            BufferedImage img = ImageIO.read(is);
            uploadImage(img);
            
            // Limiting the max level stops sampling from levels that were never filled; levels 1
            // gives max level 0.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, levels - 1);
            
            if (generateMipmap) {
                try {
                    glEnable(GL_TEXTURE_2D);
                    glGenerateMipmap(GL_TEXTURE_2D);
                } catch (IllegalStateException e) {
                    // If mipmap generation throws, only the base level is kept so the mipmap min
                    // filter still samples a complete texture.
                    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, 0);
                }
            }
            
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            throw new RuntimeException("Unable to read texture from stream: " + name, e);
        }
    }

    /**
     * Textur-Upload-Methode
     */
    private void uploadImage(BufferedImage image) {
        // Get texture size
        int width = image.getWidth();
        int height = image.getHeight();
        boolean hasAlpha = image.getColorModel().hasAlpha();

        // Allocate ByteBuffer for the pixel data
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(width * height * (hasAlpha ? 4 : 3));

        // Fill pixel buffer with pixel data
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                // Get the ARGB color value
                int color = image.getRGB(x, y);

                // Serialize color to RGB bytes, alpha follows if present.
                pixelBuffer.put((byte) (color >> 16)); // red
                pixelBuffer.put((byte) (color >> 8));  // green
                pixelBuffer.put((byte) color);         // blue

                if (hasAlpha) {
                    // Unsigned shift keeps alpha in 0..255 within the byte.
                    pixelBuffer.put((byte) (color >>> 24)); // alpha
                }
            }
        }
        // Flip resets position to 0 so glTexImage2D reads the whole buffer.
        pixelBuffer.flip();

        // Create a new texture reference
        textureId = glGenTextures();
        glBindTexture(GL_TEXTURE_2D, textureId);
        
        // Set texture filtering.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        // This filter needs mipmap levels; loadTexture sets the max level to match what was
        // filled.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);

        // Upload pixel data to the texture
        int format = hasAlpha ? GL_RGBA : GL_RGB;
        // Rows are tightly packed, so they are read without padding to four bytes.
        glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
        glTexImage2D(GL_TEXTURE_2D, 0, format, width, height, 0, format, GL_UNSIGNED_BYTE, pixelBuffer);
    }

    /**
     * Getter für die Textur-ID
     * 
     * @return textureId
     */
    public final int getTextureId() {
        return textureId;
    }
}
