/*
 * Tags an existing Docker image with a second name by running docker tag from a Gradle Exec task.
 */
package com.selbenex.gradle.docker

import org.gradle.api.provider.Property
import org.gradle.api.tasks.Exec
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional

open class DockerTagLatestImage : Exec() {
    @get:Input
    @Optional
    var imageName : Property<String> = project.objects.property(String::class.java)

    override fun exec() {
        val versionedName = imageName.orNull ?: PlabsDocker.getVersionedDockerImageName(project)
        executable = "docker"
        // The source falls back to the project's versioned name; docker tag expects the existing
        // image first, then the new name.
        args(listOf("tag", versionedName, PlabsDocker.getLatestImageNameTagString(project)))
        super.exec()
    }
}
