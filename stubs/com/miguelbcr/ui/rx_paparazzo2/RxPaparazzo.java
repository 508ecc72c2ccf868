// Stands in for RxPaparazzo (com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo): register(Application) and the file
// provider authority/path it is told. The app takes no pictures through it, so it only keeps these settings.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Application;

public class RxPaparazzo {
    static Application application;
    static String fileProviderAuthority;
    static String fileProviderPath;

    public static RegisterBuilder register(Application application) {
        RxPaparazzo.application = application;
        return new RegisterBuilder();
    }

    public static class RegisterBuilder {
        public RegisterBuilder withFileProviderAuthority(String authority) {
            fileProviderAuthority = authority;
            return this;
        }

        public RegisterBuilder withFileProviderPath(String path) {
            fileProviderPath = path;
            return this;
        }
    }
}
