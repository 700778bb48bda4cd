#include "main.h"

int main(void)
{
    for (;;) {
    }
    return 0;
}
