/*
 * Resolves a version by calling extractVersion on a file path and assigns it to the project and
 * every project beneath it. The path comes from the task's own property first, then the
 * artifact-version-file-path project property, then version.properties.
 */
package com.selbenex.gradle.artifactversion

import com.selbenex.gradle.artifactversion.utils.VersionUtils.extractVersion
import org.gradle.api.DefaultTask
import org.gradle.api.Project
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.TaskAction

open class ArtifactVersion : DefaultTask() {

    @get:Input
    @Optional
    var versionFilePath: Property<String> = project.objects.property(String::class.java)

    @TaskAction
    fun resolveVersion() {
        val versionPath = getPropertyValue(
                project,
                "artifact-version-file-path",
                versionFilePath) ?: "version.properties"
        project.version = project.extractVersion(versionPath)
        // allprojects includes this project itself, so each project in its subtree ends up with
        // the same version.
        project.allprojects.forEach { it.version = project.version }
        println("project version set to \'${project.version}\'")
    }

    private fun getPropertyValue(project: Project, name: String, propertyWrapper: Property<String>): String? {
        return when {
            // An unset task property falls through to the project-property check, and a null
            // result makes the caller use the default file.
            propertyWrapper.isPresent -> propertyWrapper.get()
            project.hasProperty(name) -> project.property(name) as String
            else -> null
        }
    }
}
