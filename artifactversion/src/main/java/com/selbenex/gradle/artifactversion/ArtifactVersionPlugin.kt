/*
 * Gradle plugin whose apply step leaves the target project unchanged.
 */
package com.selbenex.gradle.artifactversion

import org.gradle.api.Plugin
import org.gradle.api.Project

class ArtifactVersionPlugin : Plugin<Project> {
    override fun apply(target: Project) {
    }
}
