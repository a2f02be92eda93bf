/*
 * A Gradle task that sets project.version from a file: process resolves the optional filePath and
 * releaseSuffix inputs, hands the suffix to readVersion on that file, and prints the version it
 * gets back.
 */
package com.selbenex.gradle.artifactversion

import com.selbenex.gradle.artifactversion.utils.ReadUtils.readVersion
import org.gradle.api.DefaultTask
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.TaskAction

open class ArtifactVersionTask : DefaultTask() {

    @get:Input @Optional val filePath: Property<String> = project.objects.property(String::class.java)
    @get:Input @Optional val releaseSuffix: Property<String> = project.objects.property(String::class.java)

    @TaskAction
    fun process() {
        // The file is resolved against the project folder; "version.properties" when unset.
        project.version = project.file(filePath.orNull ?: "version.properties")
                .readVersion(releaseSuffix.orNull ?: "")
        println("project version set to \'${project.version}\'")
    }

}
