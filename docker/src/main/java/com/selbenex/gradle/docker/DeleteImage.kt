/*
 * Runs the docker CLI from a Gradle Exec task to force-remove one image, choosing the image name
 * only when the task executes.
 */
package com.selbenex.gradle.docker

import org.gradle.api.provider.Property
import org.gradle.api.tasks.Exec
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional

open class DeleteImage : Exec() {
    @get:Input
    @Optional
    var imageName : Property<String> = project.objects.property(String::class.java)

    override fun exec() {
        // An unset imageName falls back to the project-derived versioned name.
        val versionedName = imageName.orNull ?: PlabsDocker.getVersionedDockerImageName(project)
        executable = "docker"
        args(listOf("rmi", "-f", versionedName))
        super.exec()
    }
}
