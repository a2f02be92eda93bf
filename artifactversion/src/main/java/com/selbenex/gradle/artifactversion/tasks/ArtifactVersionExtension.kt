/*
 * Holds two string properties, path and suffix, made by the project's object factory so that build
 * scripts can set them.
 */
package com.selbenex.gradle.artifactversion.tasks

import org.gradle.api.Project
import org.gradle.api.provider.Property

open class ArtifactVersionExtension(project: Project) {

    var path: Property<String> = project.objects.property(String::class.java)
    var suffix: Property<String> = project.objects.property(String::class.java)
}
