package com.selbenex.gradle.artifactversion.utils

import org.gradle.api.Project
import org.gradle.util.VersionNumber

object VersionUtils {

    private const val artifactTag = "artifactTag"

    /**
     * Reads the version of the project from the version file and extracts the final module-version string. Calculate the artifact version using `artifactTag` prefix or version file and qualifier.
     *   - If a non-empty `artifactTag` is defined, the part of its value after `tagPrefixDelimiter` will be used for the module-version string.
     *   - `SNAPSHOT` qualifier will be applied to versions by default, unless a `release` Gradle property was also defined.
     *   - `versionQualifier` Gradle properties should replace the version qualifier.
     */
    fun Project.extractVersion(versionFilePath: String = "version.properties", tagPrefixDelimiter: String = "-"): String? {
        // A non-empty artifactTag takes precedence over the version file; an empty tag falls
        // through to the file.
        if (project.hasProperty(artifactTag)) {
            val tag = project.property(artifactTag) as String
            if (tag.isNotEmpty()) {
                // For example, "release-1.2.3" with "-" gives "1.2.3"; without the delimiter the
                // whole tag is returned.
                return tag.substringAfter(tagPrefixDelimiter)
            }
        }

        // Only the first line becomes the version; an empty file gives null.
        return project.projectDir
            .resolve(versionFilePath)
            .readLines()
            .map {
                val vnum = VersionNumber.parse(it)
                VersionNumber(
                    vnum.major,
                    vnum.minor,
                    vnum.micro,
                    when {
                        // versionQualifier wins over release; release drops the qualifier, giving
                        // "1.2.3" instead of "1.2.3-SNAPSHOT".
                        project.hasProperty("versionQualifier") -> project.property("versionQualifier") as String
                        project.hasProperty("release") -> null
                        else -> "SNAPSHOT"
                    }
                ).toString()
            }
            .firstOrNull()
    }

}
