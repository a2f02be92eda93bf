/*
 * Runs the Docker image tasks in a Gradle build whose version file holds 1.2.3, so the versioned
 * image name is app:1.2.3-SNAPSHOT. Commands the build runs are looked up first in the stubs
 * folder, which receives the images folder through DOCKER_STUB_IMAGES. Each file there stands for
 * an image named by the file name, with its id as the text. Tests seed these files before a task
 * runs and check them afterwards.
 */
package com.selbenex.gradle.docker

import com.selbenex.gradle.artifactversion.GradleBuild
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

class DockerTasksTest {
    /**
     * Under JUnit's default per-method lifecycle, each test gets its own images folder and build.
     */
    private val images: File = Files.createTempDirectory("images").toFile()
    /**
     * deleteImage and tagLatestImage depend on artifactVersion, so the project version is set
     * before they build the versioned name. deleteOtherImage names its image itself.
     */
    private val build = GradleBuild("""
        task artifactVersion(type: com.selbenex.gradle.artifactversion.ArtifactVersion)
        task deleteImage(type: com.selbenex.gradle.docker.DeleteImage, dependsOn: artifactVersion)
        task tagLatestImage(type: com.selbenex.gradle.docker.DockerTagLatestImage, dependsOn: artifactVersion)
        task deleteOtherImage(type: com.selbenex.gradle.docker.DeleteImage) { imageName.set('other:1') }
    """).apply { file("version.properties", "1.2.3\n") }

    /**
     * The stubs path is resolved against the working directory and put ahead of the existing PATH,
     * so commands found there shadow any with the same name.
     */
    private fun run(task: String) = build.run(task, env = mapOf(
            "DOCKER_STUB_IMAGES" to images.path,
            "PATH" to File("stubs").absolutePath + File.pathSeparator + System.getenv("PATH")))

    private fun image(name: String) = images.resolve(name)

    @Test
    fun `tagging adds the latest name to the versioned image`() {
        image("app:1.2.3-SNAPSHOT").writeText("sha256:1")
        val (code, output) = run("tagLatestImage")
        assertEquals(0, code, output)
        assertEquals("sha256:1", image("app:1.2.3-SNAPSHOT").readText())
        // Both names hold the same id, so latest points to the existing image rather than a new
        // one.
        assertEquals("sha256:1", image("app:latest").readText())
    }

    @Test
    fun `deleting removes the versioned image`() {
        image("app:1.2.3-SNAPSHOT").writeText("sha256:1")
        val (code, output) = run("deleteImage")
        assertEquals(0, code, output)
        assertFalse(image("app:1.2.3-SNAPSHOT").exists())
    }

    @Test
    fun `imageName is used instead of the versioned name, and a missing image fails the build`() {
        image("app:1.2.3-SNAPSHOT").writeText("sha256:1")
        image("other:1").writeText("sha256:2")
        assertEquals(0, run("deleteOtherImage").first)
        assertFalse(image("other:1").exists())
        assertTrue(image("app:1.2.3-SNAPSHOT").exists())
        // This second delete fails because the first one already removed other:1, and the error
        // names that image.
        val (code, output) = run("deleteOtherImage")
        assertNotEquals(0, code)
        assertTrue(output.contains("No such image: other:1"), output)
    }
}
