package unnamed;

import static org.lwjgl.opengl.GL20.*;

import java.nio.FloatBuffer;

import lenz.htw.ai4g.Renderer;

/**
 * Exemplarische Klasse für das Erzeugen und Linken von GLSL-Shadern
 */
public final class ShaderProgram {

    private int programId;

    // Uniform location of the projection matrix.
    private int projectionMatrixLocation;
    // Uniform location of a modelview matrix.
    private int modelViewMatrixLocation;
    // Uniform location of a normal matrix
    private int normalMatrixLocation;
    
    private final FloatBuffer matrixBuffer = Renderer.allocateFloatBuffer(16);
    /**
     * Sixteen floats hold a 4x4 matrix and nine hold a 3x3 normal matrix.
     */
    private final FloatBuffer normalMatrixBuffer = Renderer.allocateFloatBuffer(9);
    
    /**
     * ShaderProgram-Konstruktor
     */
    public ShaderProgram(String vertexShaderSrc, String fragmentShaderSrc) {
        programId = glCreateProgram();

        compileShader("v", vertexShaderSrc, GL_VERTEX_SHADER);
        compileShader("f", fragmentShaderSrc, GL_FRAGMENT_SHADER);

        glLinkProgram(programId);
        // A failed link throws with the program's info log, so no ShaderProgram exists with an
        // unlinked id.
        if (glGetProgrami(programId, GL_LINK_STATUS) == 0) {
            throw new RuntimeException(
                    glGetProgramInfoLog(programId, glGetProgrami(programId, GL_INFO_LOG_LENGTH))
            );
        }

        // A name the linked shaders do not use yields location -1, which OpenGL ignores on upload.
        projectionMatrixLocation = glGetUniformLocation(programId, "projectionMatrix");
        modelViewMatrixLocation = glGetUniformLocation(programId, "modelViewMatrix");
        normalMatrixLocation = glGetUniformLocation(programId, "normalMatrix");
    }

    /**
     * Getter für die Program-ID
     * 
     * @return programId
     */
    public final int getProgramId() {
        return programId;
    }

    /**
     * Shader mit Namen n kompilieren und an das Programm anhängen
     */
    private void compileShader(String n, String srcCode, int shaderType) {
        // Create shader object.
        int shader = glCreateShader(shaderType);
        // Replace shader source.
        glShaderSource(shader, srcCode);
        // Compile
        glCompileShader(shader);

        // The log is read before the status check so a failure message and any warnings both carry
        // the compiler output.
        String log = glGetShaderInfoLog(shader, glGetShaderi(shader, GL_INFO_LOG_LENGTH));

        if (glGetShaderi(shader, GL_COMPILE_STATUS) == 0) {
            throw new RuntimeException("Shader " + n + " not compiled: " + log);
        }
        // Warnings from a shader that did compile are printed but do not stop construction.
        if (!log.isEmpty()) {
            System.err.println(n + ": " + log);
        }

        glAttachShader(programId, shader);
    }
}
