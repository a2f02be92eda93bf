/*
 * Runs ArtifactVersionTask in a real Gradle build and checks the version it reports, then calls
 * readVersion directly on temporary files to pin down its key=value parsing rules.
 */
package com.selbenex.gradle.artifactversion

import com.selbenex.gradle.artifactversion.utils.ReadUtils.readVersion
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class ArtifactVersionTaskTest {

    @Test
    fun `sets the version from the key=value file with the release suffix`() {
        val build = GradleBuild("task v(type: com.selbenex.gradle.artifactversion.ArtifactVersionTask) { filePath.set('version.txt'); releaseSuffix.set('-beta') }")
        build.file("version.txt", "major=1\nminor=2\nrevision=3\nmilestone=rc1\n")
        val (code, output) = build.run("v")
        assertEquals(0, code, output)
        // The milestone follows major.minor.revision after a dot, and the release suffix comes
        // last.
        assertTrue(output.contains("project version set to '1.2.3.rc1-beta'"), output)
    }

    private fun read(text: String, buildNumber: String? = null, tag: String? = null) =
            Files.createTempFile("version", ".txt").toFile().apply { writeText(text) }
                    .readVersion(buildNumber = buildNumber, tag = tag)

    @Test
    fun `readVersion rules`() {
        // A tag replaces the file's version outright. A build number replaces revision, so 3
        // becomes 7. Missing keys default to 0, and lines with two '=' or none are skipped. A
        // milestone that already starts with a dot gets no second dot.
        assertEquals("v9", read("major=1\n", tag = "v9"))
        assertEquals("1.2.7", read("major=1\nminor=2\nrevision=3\n", buildNumber = "7"))
        assertEquals("0.0.0", read(""))
        assertEquals("1.0.0", read("major=1\nminor=2=3\nrevision\n"))
        assertEquals("0.0.0.rc1", read("milestone=.rc1\n"))
    }
}
