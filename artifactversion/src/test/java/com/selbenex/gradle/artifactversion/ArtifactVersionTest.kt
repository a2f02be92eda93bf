/*
 * Checks the ArtifactVersion task end to end. Each build writes version.properties holding 1.2.3,
 * runs Gradle with project properties, and compares the version line the task prints. The tests
 * cover the default -SNAPSHOT suffix, subprojects, tag and qualifier overrides, and how the
 * version file is chosen.
 */
package com.selbenex.gradle.artifactversion

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ArtifactVersionTest {

    private fun versionBuild(script: String = "") =
            GradleBuild("task artifactVersion(type: com.selbenex.gradle.artifactversion.ArtifactVersion)$script")
                    .apply { file("version.properties", "1.2.3\n") }

    /**
     * Picks the first printed line that starts with 'project version'. If the task printed no such
     * line, first throws and the test fails.
     */
    private fun GradleBuild.versionLine(vararg args: String) =
            run("artifactVersion", *args).second.lines().first { it.startsWith("project version") }

    @Test
    fun `sets the version from the file on the project and its subprojects`() {
        // The dollar sign is escaped, so Groovy expands version when the subproject task runs, not
        // Kotlin.
        val build = versionBuild("\nproject(':sub') { task printVersion { doLast { println \"sub version \$version\" } } }")
        build.file("settings.gradle", "include 'sub'\n")
        val (code, output) = build.run("artifactVersion", ":sub:printVersion")
        assertEquals(0, code, output)
        assertTrue(output.contains("project version set to '1.2.3-SNAPSHOT'"), output)
        assertTrue(output.contains("sub version 1.2.3-SNAPSHOT"), output)
    }

    @Test
    fun `artifactTag, versionQualifier and release rules`() {
        val build = versionBuild()
        assertEquals("project version set to '2.0.1'", build.versionLine("-PartifactTag=release-2.0.1"))
        // An empty artifactTag is ignored, and the file's version with -SNAPSHOT is used.
        assertEquals("project version set to '1.2.3-SNAPSHOT'", build.versionLine("-PartifactTag="))
        // The release property drops -SNAPSHOT, and versionQualifier then adds its value after a
        // dash.
        assertEquals("project version set to '1.2.3-rc1'", build.versionLine("-PversionQualifier=rc1", "-Prelease"))
        assertEquals("project version set to '1.2.3'", build.versionLine("-Prelease"))
    }

    @Test
    fun `the project property picks the file and the task's versionFilePath wins over it`() {
        val build = versionBuild("\ntask taskFileVersion(type: com.selbenex.gradle.artifactversion.ArtifactVersion) { versionFilePath.set('task.properties') }")
        build.file("other.properties", "7.8.9\n")
        build.file("task.properties", "3.0.0\n")
        // The project property alone picks other.properties. Given the same property, the task
        // whose versionFilePath is set reads task.properties instead.
        assertEquals("project version set to '7.8.9-SNAPSHOT'", build.versionLine("-Partifact-version-file-path=other.properties"))
        val (code, output) = build.run("taskFileVersion", "-Partifact-version-file-path=other.properties")
        assertEquals(0, code, output)
        assertTrue(output.contains("project version set to '3.0.0-SNAPSHOT'"), output)
    }
}
