/*
 * List item that wraps a Program object and reports the program kind.
 */
package app.model;

public class ProgramItem extends ItemKind {

        public Program program;

        @Override
        public int getKind() {
            return KIND_PROGRAM;
        }
    }
