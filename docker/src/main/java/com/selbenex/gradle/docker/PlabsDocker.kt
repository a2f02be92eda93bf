package com.selbenex.gradle.docker

import org.gradle.api.Project

/**
 * The project's Docker image is named after the project, tagged with its version or "latest".
 */
object PlabsDocker {

    fun getVersionedDockerImageName(project: Project): String = "${project.name}:${project.version}"

    fun getLatestImageNameTagString(project: Project): String = "${project.name}:latest"
}
