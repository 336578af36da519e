/* Stand-in for the crash reporter's report model, with the parts that its copies extend: a custom attribute, the
   files payload and its file, a session's event log and the application's organization. */
package unnamed;

public abstract class CrashReport {
    public abstract static class Attribute {
        public abstract String getKey();

        public abstract String getValue();
    }

    public abstract static class Files {
        public abstract ReadOnlyList<File> getFiles();

        public abstract String getOrgId();

        public abstract static class File {
        }
    }

    public abstract static class Session {
        public abstract static class Event {
            public abstract static class EventLog {
                public abstract String getContent();
            }
        }

        public abstract static class Application {
            public abstract static class Organization {
                public abstract void clsId();
            }
        }
    }
}
