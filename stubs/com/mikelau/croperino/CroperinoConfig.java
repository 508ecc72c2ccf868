// Stands in for Croperino's com.mikelau.croperino.CroperinoConfig: names the image file and the folder
// (rawDirectory/directory) where the picked or captured image is kept and cropped.
package com.mikelau.croperino;

public class CroperinoConfig {
    static String imageName;
    static String directory;
    static String rawDirectory;

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        CroperinoConfig.imageName = imageName;
        CroperinoConfig.directory = directory;
        CroperinoConfig.rawDirectory = rawDirectory;
    }
}
