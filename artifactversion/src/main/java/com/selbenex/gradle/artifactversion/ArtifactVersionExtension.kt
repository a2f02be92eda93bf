/*
 * Holds a Gradle string property for the version file path, unset by default.
 */
package com.selbenex.gradle.artifactversion

import org.gradle.api.Project
import org.gradle.api.provider.Property

open class ArtifactVersionExtension(project: Project) {

    var versionFilePath: Property<String> = project.objects.property(String::class.java)
}
